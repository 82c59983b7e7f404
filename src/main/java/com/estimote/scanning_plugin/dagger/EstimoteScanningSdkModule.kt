/*
 * Hands the context given at construction to any binding in the graph that asks for a Context.
 */
package com.estimote.scanning_plugin.dagger

import android.annotation.TargetApi
import android.content.Context
import android.os.Build

import dagger.Module
import dagger.Provides

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
@Module
internal class EstimoteScanningSdkModule(
    private val context: Context
) {
    @Provides
    fun provideContext(): Context = context
}
