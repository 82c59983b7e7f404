// Stand-in for the skald logger, which no registry serves: writes to android.util.Log under the
// class's simple name.
package com.wafel.skald.api

import android.util.Log

class Logger(private val tag: String) {
    fun debug(message: String) { Log.d(tag, message) }
    fun warn(message: String) { Log.w(tag, message) }
}

fun createLogger(clazz: Class<*>): Logger = Logger(clazz.simpleName)
