/*
 * Builds the PacketProvider from 20 scan use cases, one for each packet type. The factory holds
 * one provider per use case. On every get call it asks each provider for an instance in a fixed
 * order and passes all 20 to the module's providesPacketProvider, which assembles them. The
 * constructor, create and get all list the providers in the same order. Each use case has its own
 * type, so a reordering mistake fails to compile rather than silently mixing two use cases up. A
 * null PacketProvider from the module is rejected with a NullPointerException.
 */
package com.estimote.scanning_plugin.dagger;

import com.estimote.scanning_plugin.packet_provider.PacketProvider;
import com.estimote.scanning_plugin.packet_provider.use_cases.EddystoneUidScanUseCase;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteConnectivityIBeaconScanUseCase;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteConnectivityScanUseCase;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteLocationScanUseCase;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteLteScanUseCase;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteMeshScanUseCase;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteMirrorScanUseCase;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteNearableScanUseCase;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteRemoteLocationScanUseCase;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteRescueScanUseCase;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteSecureScanUseCase;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteTelemetryAV0ScanUseCase;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteTelemetryAV1ScanUseCase;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteTelemetryAV2ScanUseCase;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteTelemetryBV0ScanUseCase;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteTelemetryBV1ScanUseCase;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteTelemetryBV2ScanUseCase;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteTelemetryFullScanUseCase;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteUwbScanUseCase;
import com.estimote.scanning_plugin.packet_provider.use_cases.IBeaconScanUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PacketProviderModule_ProvidesPacketProviderFactory implements Factory<PacketProvider> {
  /**
   * Receives all 20 use cases at once; this class never touches a use case itself.
   */
  private final PacketProviderModule module;

  /**
   * First argument in get, so its provider is queried before any other.
   */
  private final Provider<IBeaconScanUseCase> iBeaconScanUseCaseProvider;

  /**
   * Second argument, queried right after the iBeacon provider.
   */
  private final Provider<EddystoneUidScanUseCase> eddystoneUidScanUseCaseProvider;

  /**
   * Third argument.
   */
  private final Provider<EstimoteLocationScanUseCase> estimoteLocationScanUseCaseProvider;

  /**
   * Fourth argument.
   */
  private final Provider<EstimoteMeshScanUseCase> estimoteMeshScanUseCaseProvider;

  /**
   * Fifth argument; distinct from the connectivity iBeacon provider further down.
   */
  private final Provider<EstimoteConnectivityScanUseCase> estimoteConnectivityScanUseCaseProvider;

  /**
   * Sixth argument.
   */
  private final Provider<EstimoteNearableScanUseCase> estimoteNearableScanUseCaseProvider;

  /**
   * Seventh argument.
   */
  private final Provider<EstimoteUwbScanUseCase> estimoteUwbScanUseCaseProvider;

  /**
   * Eighth argument.
   */
  private final Provider<EstimoteMirrorScanUseCase> estimoteMirrorScanUseCaseProvider;

  /**
   * Ninth argument and first of the six telemetry providers.
   */
  private final Provider<EstimoteTelemetryAV0ScanUseCase> estimoteTelemetryAV0ScanUseCaseProvider;

  /**
   * Tenth argument.
   */
  private final Provider<EstimoteTelemetryAV1ScanUseCase> estimoteTelemetryAV1ScanUseCaseProvider;

  /**
   * Eleventh argument.
   */
  private final Provider<EstimoteTelemetryAV2ScanUseCase> estimoteTelemetryAV2ScanUseCaseProvider;

  /**
   * Twelfth argument and first of the three B telemetry providers.
   */
  private final Provider<EstimoteTelemetryBV0ScanUseCase> estimoteTelemetryBV0ScanUseCaseProvider;

  /**
   * Thirteenth argument.
   */
  private final Provider<EstimoteTelemetryBV1ScanUseCase> estimoteTelemetryBV1ScanUseCaseProvider;

  /**
   * Fourteenth argument.
   */
  private final Provider<EstimoteTelemetryBV2ScanUseCase> estimoteTelemetryBV2ScanUseCaseProvider;

  /**
   * Fifteenth argument, queried after all six A and B telemetry providers.
   */
  private final Provider<EstimoteTelemetryFullScanUseCase> estimoteTelemetryFullScanUseCaseProvider;

  /**
   * Sixteenth argument.
   */
  private final Provider<EstimoteSecureScanUseCase> estimoteSecureScanUseCaseProvider;

  /**
   * Seventeenth argument.
   */
  private final Provider<EstimoteRescueScanUseCase> estimoteRescueScanUseCaseProvider;

  /**
   * Eighteenth argument; a separate type from the connectivity provider passed fifth.
   */
  private final Provider<EstimoteConnectivityIBeaconScanUseCase> estimoteConnectivityIBeaconScanUseCaseProvider;

  /**
   * Nineteenth argument.
   */
  private final Provider<EstimoteLteScanUseCase> estimoteLteScanUseCaseProvider;

  /**
   * Twentieth and last argument, so it is asked only after every other provider returned without
   * throwing.
   */
  private final Provider<EstimoteRemoteLocationScanUseCase> estimoteRemoteLocationScanUseCaseProvider;

  /**
   * Parameter order matches the field order and the argument order in get; it only stores the
   * providers and queries none of them.
   */
  public PacketProviderModule_ProvidesPacketProviderFactory(
      PacketProviderModule module,
      Provider<IBeaconScanUseCase> iBeaconScanUseCaseProvider,
      Provider<EddystoneUidScanUseCase> eddystoneUidScanUseCaseProvider,
      Provider<EstimoteLocationScanUseCase> estimoteLocationScanUseCaseProvider,
      Provider<EstimoteMeshScanUseCase> estimoteMeshScanUseCaseProvider,
      Provider<EstimoteConnectivityScanUseCase> estimoteConnectivityScanUseCaseProvider,
      Provider<EstimoteNearableScanUseCase> estimoteNearableScanUseCaseProvider,
      Provider<EstimoteUwbScanUseCase> estimoteUwbScanUseCaseProvider,
      Provider<EstimoteMirrorScanUseCase> estimoteMirrorScanUseCaseProvider,
      Provider<EstimoteTelemetryAV0ScanUseCase> estimoteTelemetryAV0ScanUseCaseProvider,
      Provider<EstimoteTelemetryAV1ScanUseCase> estimoteTelemetryAV1ScanUseCaseProvider,
      Provider<EstimoteTelemetryAV2ScanUseCase> estimoteTelemetryAV2ScanUseCaseProvider,
      Provider<EstimoteTelemetryBV0ScanUseCase> estimoteTelemetryBV0ScanUseCaseProvider,
      Provider<EstimoteTelemetryBV1ScanUseCase> estimoteTelemetryBV1ScanUseCaseProvider,
      Provider<EstimoteTelemetryBV2ScanUseCase> estimoteTelemetryBV2ScanUseCaseProvider,
      Provider<EstimoteTelemetryFullScanUseCase> estimoteTelemetryFullScanUseCaseProvider,
      Provider<EstimoteSecureScanUseCase> estimoteSecureScanUseCaseProvider,
      Provider<EstimoteRescueScanUseCase> estimoteRescueScanUseCaseProvider,
      Provider<EstimoteConnectivityIBeaconScanUseCase> estimoteConnectivityIBeaconScanUseCaseProvider,
      Provider<EstimoteLteScanUseCase> estimoteLteScanUseCaseProvider,
      Provider<EstimoteRemoteLocationScanUseCase> estimoteRemoteLocationScanUseCaseProvider) {
    // These asserts run only when assertions are enabled. Without them a null provider is stored
    // silently and surfaces as a NullPointerException on the first get call.
    assert module != null;
    this.module = module;
    assert iBeaconScanUseCaseProvider != null;
    this.iBeaconScanUseCaseProvider = iBeaconScanUseCaseProvider;
    assert eddystoneUidScanUseCaseProvider != null;
    this.eddystoneUidScanUseCaseProvider = eddystoneUidScanUseCaseProvider;
    assert estimoteLocationScanUseCaseProvider != null;
    this.estimoteLocationScanUseCaseProvider = estimoteLocationScanUseCaseProvider;
    assert estimoteMeshScanUseCaseProvider != null;
    this.estimoteMeshScanUseCaseProvider = estimoteMeshScanUseCaseProvider;
    assert estimoteConnectivityScanUseCaseProvider != null;
    this.estimoteConnectivityScanUseCaseProvider = estimoteConnectivityScanUseCaseProvider;
    assert estimoteNearableScanUseCaseProvider != null;
    this.estimoteNearableScanUseCaseProvider = estimoteNearableScanUseCaseProvider;
    assert estimoteUwbScanUseCaseProvider != null;
    this.estimoteUwbScanUseCaseProvider = estimoteUwbScanUseCaseProvider;
    assert estimoteMirrorScanUseCaseProvider != null;
    this.estimoteMirrorScanUseCaseProvider = estimoteMirrorScanUseCaseProvider;
    // The six telemetry providers are stored A0 to A2, then B0 to B2, the same order get uses.
    assert estimoteTelemetryAV0ScanUseCaseProvider != null;
    this.estimoteTelemetryAV0ScanUseCaseProvider = estimoteTelemetryAV0ScanUseCaseProvider;
    assert estimoteTelemetryAV1ScanUseCaseProvider != null;
    this.estimoteTelemetryAV1ScanUseCaseProvider = estimoteTelemetryAV1ScanUseCaseProvider;
    assert estimoteTelemetryAV2ScanUseCaseProvider != null;
    this.estimoteTelemetryAV2ScanUseCaseProvider = estimoteTelemetryAV2ScanUseCaseProvider;
    assert estimoteTelemetryBV0ScanUseCaseProvider != null;
    this.estimoteTelemetryBV0ScanUseCaseProvider = estimoteTelemetryBV0ScanUseCaseProvider;
    assert estimoteTelemetryBV1ScanUseCaseProvider != null;
    this.estimoteTelemetryBV1ScanUseCaseProvider = estimoteTelemetryBV1ScanUseCaseProvider;
    assert estimoteTelemetryBV2ScanUseCaseProvider != null;
    this.estimoteTelemetryBV2ScanUseCaseProvider = estimoteTelemetryBV2ScanUseCaseProvider;
    assert estimoteTelemetryFullScanUseCaseProvider != null;
    this.estimoteTelemetryFullScanUseCaseProvider = estimoteTelemetryFullScanUseCaseProvider;
    assert estimoteSecureScanUseCaseProvider != null;
    this.estimoteSecureScanUseCaseProvider = estimoteSecureScanUseCaseProvider;
    assert estimoteRescueScanUseCaseProvider != null;
    this.estimoteRescueScanUseCaseProvider = estimoteRescueScanUseCaseProvider;
    assert estimoteConnectivityIBeaconScanUseCaseProvider != null;
    this.estimoteConnectivityIBeaconScanUseCaseProvider = estimoteConnectivityIBeaconScanUseCaseProvider;
    assert estimoteLteScanUseCaseProvider != null;
    this.estimoteLteScanUseCaseProvider = estimoteLteScanUseCaseProvider;
    // Last assignment; once it runs, all 20 fields and the module are set.
    assert estimoteRemoteLocationScanUseCaseProvider != null;
    this.estimoteRemoteLocationScanUseCaseProvider = estimoteRemoteLocationScanUseCaseProvider;
  }

  /**
   * Nothing is cached, so each call asks all 20 providers again. Whether that builds new use cases
   * depends on those providers.
   */
  @Override
  public PacketProvider get() {
    // Java evaluates these arguments left to right. If, say, the mesh provider (fourth) throws,
    // the providers from connectivity onward are never asked, and the three before it have already
    // returned their instances.
    return Preconditions.checkNotNull(
        module.providesPacketProvider(
            iBeaconScanUseCaseProvider.get(),
            eddystoneUidScanUseCaseProvider.get(),
            estimoteLocationScanUseCaseProvider.get(),
            estimoteMeshScanUseCaseProvider.get(),
            estimoteConnectivityScanUseCaseProvider.get(),
            estimoteNearableScanUseCaseProvider.get(),
            estimoteUwbScanUseCaseProvider.get(),
            estimoteMirrorScanUseCaseProvider.get(),
            estimoteTelemetryAV0ScanUseCaseProvider.get(),
            estimoteTelemetryAV1ScanUseCaseProvider.get(),
            estimoteTelemetryAV2ScanUseCaseProvider.get(),
            estimoteTelemetryBV0ScanUseCaseProvider.get(),
            estimoteTelemetryBV1ScanUseCaseProvider.get(),
            estimoteTelemetryBV2ScanUseCaseProvider.get(),
            estimoteTelemetryFullScanUseCaseProvider.get(),
            estimoteSecureScanUseCaseProvider.get(),
            estimoteRescueScanUseCaseProvider.get(),
            estimoteConnectivityIBeaconScanUseCaseProvider.get(),
            estimoteLteScanUseCaseProvider.get(),
            estimoteRemoteLocationScanUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point with the same parameter order as the constructor; it forwards the providers
   * and queries none of them.
   */
  public static Factory<PacketProvider> create(
      PacketProviderModule module,
      Provider<IBeaconScanUseCase> iBeaconScanUseCaseProvider,
      Provider<EddystoneUidScanUseCase> eddystoneUidScanUseCaseProvider,
      Provider<EstimoteLocationScanUseCase> estimoteLocationScanUseCaseProvider,
      Provider<EstimoteMeshScanUseCase> estimoteMeshScanUseCaseProvider,
      Provider<EstimoteConnectivityScanUseCase> estimoteConnectivityScanUseCaseProvider,
      Provider<EstimoteNearableScanUseCase> estimoteNearableScanUseCaseProvider,
      Provider<EstimoteUwbScanUseCase> estimoteUwbScanUseCaseProvider,
      Provider<EstimoteMirrorScanUseCase> estimoteMirrorScanUseCaseProvider,
      Provider<EstimoteTelemetryAV0ScanUseCase> estimoteTelemetryAV0ScanUseCaseProvider,
      Provider<EstimoteTelemetryAV1ScanUseCase> estimoteTelemetryAV1ScanUseCaseProvider,
      Provider<EstimoteTelemetryAV2ScanUseCase> estimoteTelemetryAV2ScanUseCaseProvider,
      Provider<EstimoteTelemetryBV0ScanUseCase> estimoteTelemetryBV0ScanUseCaseProvider,
      Provider<EstimoteTelemetryBV1ScanUseCase> estimoteTelemetryBV1ScanUseCaseProvider,
      Provider<EstimoteTelemetryBV2ScanUseCase> estimoteTelemetryBV2ScanUseCaseProvider,
      Provider<EstimoteTelemetryFullScanUseCase> estimoteTelemetryFullScanUseCaseProvider,
      Provider<EstimoteSecureScanUseCase> estimoteSecureScanUseCaseProvider,
      Provider<EstimoteRescueScanUseCase> estimoteRescueScanUseCaseProvider,
      Provider<EstimoteConnectivityIBeaconScanUseCase> estimoteConnectivityIBeaconScanUseCaseProvider,
      Provider<EstimoteLteScanUseCase> estimoteLteScanUseCaseProvider,
      Provider<EstimoteRemoteLocationScanUseCase> estimoteRemoteLocationScanUseCaseProvider) {
    // A new factory is created on every call, so two calls give two independent factories over the
    // same providers.
    return new PacketProviderModule_ProvidesPacketProviderFactory(
        module,
        iBeaconScanUseCaseProvider,
        eddystoneUidScanUseCaseProvider,
        estimoteLocationScanUseCaseProvider,
        estimoteMeshScanUseCaseProvider,
        estimoteConnectivityScanUseCaseProvider,
        estimoteNearableScanUseCaseProvider,
        estimoteUwbScanUseCaseProvider,
        estimoteMirrorScanUseCaseProvider,
        estimoteTelemetryAV0ScanUseCaseProvider,
        estimoteTelemetryAV1ScanUseCaseProvider,
        estimoteTelemetryAV2ScanUseCaseProvider,
        estimoteTelemetryBV0ScanUseCaseProvider,
        estimoteTelemetryBV1ScanUseCaseProvider,
        estimoteTelemetryBV2ScanUseCaseProvider,
        estimoteTelemetryFullScanUseCaseProvider,
        estimoteSecureScanUseCaseProvider,
        estimoteRescueScanUseCaseProvider,
        estimoteConnectivityIBeaconScanUseCaseProvider,
        estimoteLteScanUseCaseProvider,
        estimoteRemoteLocationScanUseCaseProvider);
  }
}
