/*
 * Creates a new ScanFilter.Builder on every call; because newBuilder is open, subclasses can
 * override it to return a different builder.
 */
package com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers

import android.annotation.TargetApi
import android.bluetooth.le.ScanFilter
import android.os.Build

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal open class HardwareFilterBuilderFactory {

    open fun newBuilder(): ScanFilter.Builder = ScanFilter.Builder()

}
