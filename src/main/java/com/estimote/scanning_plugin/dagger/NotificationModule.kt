/*
 * Exposes the notification passed in at construction and builds one service helper per
 * notification graph from it and the root graph's Context.
 */
package com.estimote.scanning_plugin.dagger

import android.app.Notification
import android.content.Context

import com.estimote.scanning_plugin.packet_provider.service.PacketProviderWrapperServiceHelper

import dagger.Module
import dagger.Provides

@Module
internal class NotificationModule(
    private val notification: Notification
) {

    @NotificationScope
    @Provides
    fun providesNotification(): Notification = notification

    /**
     * The notification parameter comes from providesNotification, so the helper and the graph
     * share the same instance.
     */
    @Provides
    @NotificationScope
    fun providePacketProviderServiceWrapperStarter(
        context: Context,
        notification: Notification
    ): PacketProviderWrapperServiceHelper {
        return PacketProviderWrapperServiceHelper(context, notification)
    }
}
