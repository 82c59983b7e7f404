package com.estimote.scanning_plugin.dagger

import android.annotation.TargetApi
import android.content.Context

import dagger.Module
import dagger.Provides

@TargetApi(21)
@Module
internal class EstimoteScanningSdkModule(
    private val context: Context
) {
    /**
     * Returns the context given to the constructor; not scoped.
     */
    @Provides
    fun provideContext(): Context = context
}
