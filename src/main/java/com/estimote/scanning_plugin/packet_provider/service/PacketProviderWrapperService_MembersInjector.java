/*
 * Fills the two dependency fields of a PacketProviderWrapperService through Dagger's
 * MembersInjector: the injector keeps one Provider per field and, on each injectMembers call, asks
 * each Provider for a value and stores it on the given service.
 */
package com.estimote.scanning_plugin.packet_provider.service;

import com.estimote.scanning_plugin.packet_provider.PacketProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PacketProviderWrapperService_MembersInjector
    implements MembersInjector<PacketProviderWrapperService> {
  private final Provider<PacketProviderWrapperServiceHelper> serviceHelperProvider;

  private final Provider<PacketProvider> packetProvider;

  public PacketProviderWrapperService_MembersInjector(
      Provider<PacketProviderWrapperServiceHelper> serviceHelperProvider,
      Provider<PacketProvider> packetProvider) {
    // These assert checks run only when JVM assertions are enabled; otherwise a null provider is
    // accepted here and fails later when injectMembers calls get.
    assert serviceHelperProvider != null;
    this.serviceHelperProvider = serviceHelperProvider;
    assert packetProvider != null;
    this.packetProvider = packetProvider;
  }

  public static MembersInjector<PacketProviderWrapperService> create(
      Provider<PacketProviderWrapperServiceHelper> serviceHelperProvider,
      Provider<PacketProvider> packetProvider) {
    return new PacketProviderWrapperService_MembersInjector(serviceHelperProvider, packetProvider);
  }

  @Override
  public void injectMembers(PacketProviderWrapperService instance) {
    // A null service is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get again, so whether services share one helper depends on the
    // provider's scoping.
    instance.serviceHelper = serviceHelperProvider.get();
    instance.packetProvider = packetProvider.get();
  }
}
