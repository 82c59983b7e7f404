/*
 * Maps a phone's manufacturer and model to an integer antenna-bias correction wrapped in
 * AntennaBiasCorrection. The manufacturer string picks a per-brand table. The model is then
 * matched within that table. A miss at either step yields 0.
 */
package com.estimote.scanning_plugin.packet_provider.antenna_bias

internal class AntennaBiasCorrectionFactory {
    fun getAntennaBiasForDevice(manufacturer: String, deviceModel: String): AntennaBiasCorrection {
        return AntennaBiasCorrection(getAntennaBiasForManufacturer(manufacturer, deviceModel))
    }

    /**
     * Lower-casing lets "Samsung" and "SAMSUNG" both reach the samsung branch. Unknown brands
     * return 0 without looking at the model.
     */
    private fun getAntennaBiasForManufacturer(manufacturer: String, deviceModel: String) : Int {
        return when (manufacturer.toLowerCase()) {
            "samsung" -> biasForSamsungDevices(deviceModel)
            "huawei" -> biasForHuaweiDevices(deviceModel)
            "sony" -> biasForSonyDevices(deviceModel)
            "oneplus" -> biasForOnePlusDevices(deviceModel)
            "motorola" -> biasForMotorolaDevices(deviceModel)
            "google" -> biasForGoogleDevices(deviceModel)
            else -> 0
        }
    }

    /**
     * Models are compared exactly and case-sensitively, so "nexus 6" gets 0 rather than -6.
     */
    private fun biasForMotorolaDevices(deviceModel: String) = when (deviceModel) {
        "Nexus 6" -> -6
        else -> 0
    }

    private fun biasForSonyDevices(deviceModel: String) = when (deviceModel) {
        "F8331" -> 6
        else -> 0
    }

    private fun biasForOnePlusDevices(deviceModel: String) = when (deviceModel) {
        "A0001", "One" -> 2
        else -> 0
    }

    private fun biasForHuaweiDevices(deviceModel: String) = when (deviceModel) {
        "Nexus 6P" -> 0
        else -> 0
    }

    /**
     * Two models share one value; e.g. ("samsung", "SM-G950F") returns -2.
     */
    private fun biasForSamsungDevices(deviceModel: String) = when (deviceModel) {
        "SM-G920F", "SM-G950F" -> -2
        else -> 0
    }

    private fun biasForGoogleDevices(deviceModel: String) = when (deviceModel) {
        "Pixel" -> 5
        "Pixel XL" -> 2
        else -> 0
    }
}
