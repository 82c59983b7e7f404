/*
 * Child graph for notification-scoped bindings. It hands out the service helper and fills a
 * service's injected members, taking Context from the root graph.
 */
package com.estimote.scanning_plugin.dagger

import com.estimote.scanning_plugin.packet_provider.service.PacketProviderWrapperService
import com.estimote.scanning_plugin.packet_provider.service.PacketProviderWrapperServiceHelper

import dagger.Subcomponent

@NotificationScope
@Subcomponent(
    modules = [NotificationModule::class]
)
internal interface NotificationComponent {
    fun getServiceWrapperHelper(): PacketProviderWrapperServiceHelper

    fun inject(packetProviderWrapperService: PacketProviderWrapperService)
}
