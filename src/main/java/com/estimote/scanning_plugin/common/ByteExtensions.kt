/*
 * Converts between byte arrays and uppercase hexadecimal strings, two characters per byte, high
 * nibble first.
 */
package com.estimote.scanning_plugin.common

private val HEX_CHARS = "0123456789ABCDEF"

fun Byte.toUnsignedInt() = toInt() and 0xFF

fun String.hexStringToByteArray(): ByteArray {
    // Reads characters in pairs, one byte per pair; for example, "1F" gives 1 shl 4 or 15 = 31.
    val result = ByteArray(length / 2)
    (0 until length step 2).forEach { i ->
        val firstIndex = HEX_CHARS.indexOf(this[i]);
        val secondIndex = HEX_CHARS.indexOf(this[i + 1]);
        val octet = firstIndex.shl(4).or(secondIndex)
        result[i.shr(1)] = octet.toByte()
    }
    return result
}

fun ByteArray.toHex(): String {
    val result = StringBuffer()
    forEach {
        val octet = it.toInt()
        // Masking with 0xF0 before the shift drops the sign bits that toInt adds, so byte -1 gives
        // indexes 15 and 15, that is "FF".
        val firstIndex = (octet and 0xF0).ushr(4)
        val secondIndex = octet and 0x0F
        result.append(HEX_CHARS[firstIndex])
        result.append(HEX_CHARS[secondIndex])
    }
    return result.toString()
}
