/*
 * Contract for building an EstimoteScanner suited to a given Android version number.
 */
package com.estimote.scanning_plugin.packet_provider.scanner

import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanner

interface ScannerFactory {

    fun create(androidVersion: Int): EstimoteScanner

}
