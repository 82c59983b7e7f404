/*
 * Pairs an integer amount with its TimeUnit as an immutable Duration value.
 */
package com.estimote.scanning_plugin.packet_provider

import com.estimote.internal_plugins_api.scanning.Duration
import java.util.concurrent.TimeUnit

data class EstimoteMotionDuration(
        override val value: Int,
        override val timeUnit: TimeUnit
): Duration
