/*
 * Supplies the PacketProviderWrapperServiceHelper by passing a Context and a Notification from
 * their providers to the module on each get call. The Context is fetched before the Notification
 * because Java evaluates arguments left to right.
 */
package com.estimote.scanning_plugin.dagger;

import android.app.Notification;
import android.content.Context;
import com.estimote.scanning_plugin.packet_provider.service.PacketProviderWrapperServiceHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProvidePacketProviderServiceWrapperStarterFactory implements Factory<PacketProviderWrapperServiceHelper> {
  private final NotificationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Notification> notificationProvider;

  public NotificationModule_ProvidePacketProviderServiceWrapperStarterFactory(NotificationModule module, Provider<Context> contextProvider, Provider<Notification> notificationProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert notificationProvider != null;
    this.notificationProvider = notificationProvider;
  }

  @Override
  public PacketProviderWrapperServiceHelper get() {
    // A null helper throws a NullPointerException. Nothing is cached here, so whether repeated get
    // calls return one helper depends on the module and the providers.
    return Preconditions.checkNotNull(
        module.providePacketProviderServiceWrapperStarter(contextProvider.get(), notificationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PacketProviderWrapperServiceHelper> create(NotificationModule module, Provider<Context> contextProvider, Provider<Notification> notificationProvider) {
    return new NotificationModule_ProvidePacketProviderServiceWrapperStarterFactory(module, contextProvider, notificationProvider);
  }
}
