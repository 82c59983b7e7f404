// Stand-in for the maker's helper library (android_ketchup), which no registry serves: only the
// two helpers that the plug-in calls, doing their real work.
package com.estimote.android_ketchup.kotlin_goodness

fun ByteArray.toHexString(): String = joinToString("") { "%02X".format(it) }
