/*
 * Scope marker: bindings tagged with it are created once per root component instance.
 */
package com.estimote.scanning_plugin.dagger

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class EstimoteScanningSdkScope
