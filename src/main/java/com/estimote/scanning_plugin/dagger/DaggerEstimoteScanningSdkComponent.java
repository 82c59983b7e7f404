/*
 * Builds the scanning SDK's object graph: Bluetooth system services, a scanner, one scan use case
 * per packet type, and a packet provider that combines them, plus a child component for a
 * notification-backed service. A Builder gathers the modules and checks them, then the private
 * constructor wires every dependency as a lazily created, cached provider. Data flows from the
 * BluetoothManager to the adapter, then to the LE scanner provider, the scanner factory and the
 * scanner, then to the use cases, and finally to the PacketProvider. Outside objects never see the
 * providers; they receive what they need through inject or the child component.
 */
package com.estimote.scanning_plugin.dagger;

import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanFilter;
import android.content.Context;

import com.estimote.internal_plugins_api.scanning.BluetoothBackgroundTriggerConfigurator;
import com.estimote.scanning_plugin.api.EstimoteBluetoothScannerFactory;
import com.estimote.scanning_plugin.api.EstimoteBluetoothScannerFactory_MembersInjector;
import com.estimote.scanning_plugin.packet_provider.PacketProvider;
import com.estimote.scanning_plugin.packet_provider.antenna_bias.AntennaBiasCorrection;
import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.RssiSmootherExpirationCacheFactory;
import com.estimote.scanning_plugin.packet_provider.rssi_smoothers.Timer;
import com.estimote.scanning_plugin.packet_provider.scanner.BluetoothLeScannerProvider;
import com.estimote.scanning_plugin.packet_provider.scanner.ScannerFactory;
import com.estimote.scanning_plugin.packet_provider.scanner.filter_transformers.ServicesUuidConfig;
import com.estimote.scanning_plugin.packet_provider.scanner.settings_transformers.ScanSettingsTransformerProvider;
import com.estimote.scanning_plugin.packet_provider.service.PacketProviderWrapperService;
import com.estimote.scanning_plugin.packet_provider.service.PacketProviderWrapperServiceHelper;
import com.estimote.scanning_plugin.packet_provider.service.PacketProviderWrapperService_MembersInjector;
import com.estimote.scanning_plugin.packet_provider.telemetry_merger.TelemetryMerger;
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
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteScanner;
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
import com.estimote.scanning_plugin.settings.ScanSettingsVisitor;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

/**
 * Each instance owns its own cached singletons, so two components built from separate builders
 * share no scanner, packet provider or Bluetooth objects. Only the child components created by
 * plus reuse this instance's providers.
 */
public final class DaggerEstimoteScanningSdkComponent implements EstimoteScanningSdkComponent {
  /**
   * Every provider field except the context provider and the members injector wraps a module
   * factory in DoubleCheck. The first get creates the object, and each later get on the same
   * component returns that same instance.
   */
  private Provider<BluetoothManager> providesBluetoothManagerProvider;

  private Provider<BluetoothAdapter> providesBluetoothAdapterProvider;

  /**
   * Built from the cached adapter, so the LE scanner provider and every transformer that also
   * takes the adapter see one adapter instance.
   */
  private Provider<BluetoothLeScannerProvider> providesBluetoothLeScannerProvider;

  /**
   * Shared by the scanner factory and the background trigger configurator, so both apply scan
   * settings through the same transformer provider object.
   */
  private Provider<ScanSettingsTransformerProvider> provideScanSettingsTransformerProvider;

  /**
   * Feeds both the filter transformer and the trigger configurator, so foreground filters and
   * background triggers use one service UUID configuration.
   */
  private Provider<ServicesUuidConfig> provideServicesUuidConfigProvider;

  /**
   * A settings visitor that turns scan settings into a list of ScanFilter objects. It is built
   * from the adapter and the services UUID config.
   */
  private Provider<ScanSettingsVisitor<? extends List<ScanFilter>>>
      provideEstimoteSettingsToFilterTransformerProvider;

  /**
   * Combines the LE scanner provider, the settings transformer and the filter transformer. It is
   * the only input of the scanner provider below.
   */
  private Provider<ScannerFactory> provideScannerFactoryProvider;

  /**
   * Cached, so every use case that takes provideScannerProvider gets the same EstimoteScanner
   * object.
   */
  private Provider<EstimoteScanner> provideScannerProvider;

  private Provider<Timer> provideTimerProvider;

  /**
   * Built on the cached Timer, and shared by every use case except the full telemetry one, which
   * does not take it.
   */
  private Provider<RssiSmootherExpirationCacheFactory> provideRssiExpirationCacheFactoryProvider;

  /**
   * Passed to only three use cases: iBeacon, Estimote location and mirror. The other use cases are
   * created without it.
   */
  private Provider<AntennaBiasCorrection> provideAntennaBiasCorrectionFactoryProvider;

  private Provider<IBeaconScanUseCase> provideIBeaconScanUseCaseProvider;

  private Provider<EddystoneUidScanUseCase> provideEddystoneUidScanUseCaseProvider;

  private Provider<EstimoteLocationScanUseCase> provideEstimoteLocationScanUseCaseProvider;

  private Provider<EstimoteMeshScanUseCase> provideEstimoteMeshScanUseCaseProvider;

  private Provider<EstimoteConnectivityScanUseCase> provideEstimoteConnectivityScanUseCaseProvider;

  private Provider<EstimoteNearableScanUseCase> provideEstimoteNearableScanUseCaseProvider;

  private Provider<EstimoteUwbScanUseCase> provideEstimoteUwbScanUseCaseProvider;

  private Provider<EstimoteMirrorScanUseCase> provideEstimoteMirrorScanUseCaseProvider;

  private Provider<EstimoteTelemetryAV0ScanUseCase> provideEstimoteTelemetryAV0ScanUseCaseProvider;

  private Provider<EstimoteTelemetryAV1ScanUseCase> provideEstimoteTelemetryAV1ScanUseCaseProvider;

  private Provider<EstimoteTelemetryAV2ScanUseCase> provideEstimoteTelemetryAV2ScanUseCaseProvider;

  private Provider<EstimoteTelemetryBV0ScanUseCase> provideEstimoteTelemetryBV0ScanUseCaseProvider;

  private Provider<EstimoteTelemetryBV1ScanUseCase> provideEstimoteTelemetryBV1ScanUseCaseProvider;

  private Provider<EstimoteTelemetryBV2ScanUseCase> provideEstimoteTelemetryBV2ScanUseCaseProvider;

  private Provider<TelemetryMerger> provideTelemetryMergerProvider;

  private Provider<EstimoteTelemetryFullScanUseCase> provideEstimoteTelemetryFullUseCaseProvider;

  private Provider<EstimoteSecureScanUseCase> provideEstimoteSecureScanUseCaseProvider;

  private Provider<EstimoteRescueScanUseCase> provideEstimoteRescueScanUseCaseProvider;

  private Provider<EstimoteConnectivityIBeaconScanUseCase>
      provideEstimoteConnectivityIBeaconScanUseCaseProvider;

  private Provider<EstimoteLteScanUseCase> provideEstimoteLteScanUseCaseProvider;

  private Provider<EstimoteRemoteLocationScanUseCase> provideEstimoteRemoteLocationScanUseCaseProvider;

  /**
   * Aggregates the twenty use case providers below. The parent's inject uses this same cached
   * provider, and so does every notification child component, so all of them get one
   * PacketProvider.
   */
  private Provider<PacketProvider> providesPacketProvider;

  /**
   * Combines the adapter, the settings transformer and the services UUID config.
   */
  private Provider<BluetoothBackgroundTriggerConfigurator> providesBluetoothTriggerConfiguratorProvider;

  /**
   * Holds the packet provider and trigger configurator providers. inject uses it to fill an
   * EstimoteBluetoothScannerFactory.
   */
  private MembersInjector<EstimoteBluetoothScannerFactory>
      estimoteBluetoothScannerFactoryMembersInjector;

  /**
   * This is not wrapped in DoubleCheck, so each get goes back to the module factory instead of
   * returning a cached value. Only notification child components read it.
   */
  private Provider<Context> provideContextProvider;

  /**
   * The only caller is Builder.build, which passes itself after its module checks. The assert runs
   * only when JVM assertions are enabled.
   */
  private DaggerEstimoteScanningSdkComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * The returned builder must get the Bluetooth, scan settings transformers, scanner and SDK
   * modules before build. The other three modules are optional.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: each create call receives the current value of the provider fields
   * it depends on. If a field were assigned after a consumer that reads it, the consumer would
   * capture null. No object is built here; construction is deferred to the first get on a
   * provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // This is the root of the Bluetooth chain. The manager is obtained only when something first
    // asks for the adapter or anything built on it.
    this.providesBluetoothManagerProvider =
        DoubleCheck.provider(BluetoothModule_ProvidesBluetoothManagerFactory.create(builder.bluetoothModule));

    // Needs the manager provider assigned just above, which is why these three Bluetooth providers
    // are created in sequence.
    this.providesBluetoothAdapterProvider =
        DoubleCheck.provider(
            BluetoothModule_ProvidesBluetoothAdapterFactory.create(
                builder.bluetoothModule, providesBluetoothManagerProvider));

    // The adapter provider must already be set, because the LE scanner provider is derived from
    // it.
    this.providesBluetoothLeScannerProvider =
        DoubleCheck.provider(
            BluetoothModule_ProvidesBluetoothLeScannerFactory.create(
                builder.bluetoothModule, providesBluetoothAdapterProvider));

    // Uses the cached adapter rather than a new lookup, so settings transformation works against
    // the same adapter as scanning.
    this.provideScanSettingsTransformerProvider =
        DoubleCheck.provider(
            ScanSettingsTransformersModule_ProvideScanSettingsTransformerProviderFactory.create(
                builder.scanSettingsTransformersModule, providesBluetoothAdapterProvider));

    // Needs only the module, but it must exist before both the filter transformer and the trigger
    // configurator are wired.
    this.provideServicesUuidConfigProvider =
        DoubleCheck.provider(
            ScanSettingsTransformersModule_ProvideServicesUuidConfigFactory.create(
                builder.scanSettingsTransformersModule));

    // Depends on the two providers created just before it. Moving it above either one would pass
    // null into the factory.
    this.provideEstimoteSettingsToFilterTransformerProvider =
        DoubleCheck.provider(
            ScanSettingsTransformersModule_ProvideEstimoteSettingsToFilterTransformerFactory
                .create(
                    builder.scanSettingsTransformersModule,
                    providesBluetoothAdapterProvider,
                    provideServicesUuidConfigProvider));

    // The scanner factory sits where the three Bluetooth and settings branches join. All three
    // must be assigned before this line.
    this.provideScannerFactoryProvider =
        DoubleCheck.provider(
            ScannerModule_ProvideScannerFactoryFactory.create(
                builder.scannerModule,
                providesBluetoothLeScannerProvider,
                provideScanSettingsTransformerProvider,
                provideEstimoteSettingsToFilterTransformerProvider));

    // Every use case except the full telemetry one consumes this cached scanner, so it must be
    // created before any use case.
    this.provideScannerProvider =
        DoubleCheck.provider(
            ScannerModule_ProvideScannerFactory.create(
                builder.scannerModule, provideScannerFactoryProvider));

    // The Timer is cached for the component's lifetime, and its only consumer here is the RSSI
    // cache factory.
    this.provideTimerProvider =
        DoubleCheck.provider(
            UseCaseModule_ProvideTimerFactory.create(
                builder.useCaseModule));

    // One RSSI expiration cache factory is created and shared by every scanner-based use case
    // wired below.
    this.provideRssiExpirationCacheFactoryProvider =
        DoubleCheck.provider(
            UseCaseModule_ProvideRssiExpirationCacheFactoryFactory.create(
                builder.useCaseModule, provideTimerProvider));

    // Comes from the scanner module, not the use case module, so replacing the scanner module in
    // the builder also changes antenna bias handling.
    this.provideAntennaBiasCorrectionFactoryProvider =
        DoubleCheck.provider(ScannerModule_ProvideAntennaBiasCorrectionFactoryFactory.create(builder.scannerModule));

    // One of the three use cases that also takes antenna bias correction. Giving another use case
    // the same input would mean adding that provider to its factory call.
    this.provideIBeaconScanUseCaseProvider =
        DoubleCheck.provider(
            UseCaseModule_ProvideIBeaconScanUseCaseFactory.create(
                builder.useCaseModule,
                provideScannerProvider,
                provideRssiExpirationCacheFactoryProvider,
                provideAntennaBiasCorrectionFactoryProvider));

    // This and most later use cases take only the scanner and the RSSI cache factory, so both must
    // be assigned before them.
    this.provideEddystoneUidScanUseCaseProvider =
        DoubleCheck.provider(
            UseCaseModule_ProvideEddystoneUidScanUseCaseFactory.create(
                builder.useCaseModule,
                provideScannerProvider,
                provideRssiExpirationCacheFactoryProvider));

    this.provideEstimoteLocationScanUseCaseProvider =
        DoubleCheck.provider(
            UseCaseModule_ProvideEstimoteLocationScanUseCaseFactory.create(
                builder.useCaseModule,
                provideScannerProvider,
                provideRssiExpirationCacheFactoryProvider,
                provideAntennaBiasCorrectionFactoryProvider));

    this.provideEstimoteMeshScanUseCaseProvider =
        DoubleCheck.provider(
            UseCaseModule_ProvideEstimoteMeshScanUseCaseFactory.create(
                builder.useCaseModule,
                provideScannerProvider,
                provideRssiExpirationCacheFactoryProvider));

    this.provideEstimoteConnectivityScanUseCaseProvider =
        DoubleCheck.provider(
            UseCaseModule_ProvideEstimoteConnectivityScanUseCaseFactory.create(
                builder.useCaseModule,
                provideScannerProvider,
                provideRssiExpirationCacheFactoryProvider));

    this.provideEstimoteNearableScanUseCaseProvider =
        DoubleCheck.provider(
            UseCaseModule_ProvideEstimoteNearableScanUseCaseFactory.create(
                builder.useCaseModule,
                provideScannerProvider,
                provideRssiExpirationCacheFactoryProvider));

    this.provideEstimoteUwbScanUseCaseProvider =
        DoubleCheck.provider(
            UseCaseModule_ProvideEstimoteUwbScanUseCaseFactory.create(
                builder.useCaseModule,
                provideScannerProvider,
                provideRssiExpirationCacheFactoryProvider));

    this.provideEstimoteMirrorScanUseCaseProvider =
        DoubleCheck.provider(
            UseCaseModule_ProvideEstimoteMirrorScanUseCaseFactory.create(
                builder.useCaseModule,
                provideScannerProvider,
                provideRssiExpirationCacheFactoryProvider,
                provideAntennaBiasCorrectionFactoryProvider));

    // The six telemetry use cases (A and B variants, versions 0 to 2) are wired the same way. Each
    // is a separate cached object on the shared scanner.
    this.provideEstimoteTelemetryAV0ScanUseCaseProvider =
        DoubleCheck.provider(
            UseCaseModule_ProvideEstimoteTelemetryAV0ScanUseCaseFactory.create(
                builder.useCaseModule,
                provideScannerProvider,
                provideRssiExpirationCacheFactoryProvider));

    this.provideEstimoteTelemetryAV1ScanUseCaseProvider =
        DoubleCheck.provider(
            UseCaseModule_ProvideEstimoteTelemetryAV1ScanUseCaseFactory.create(
                builder.useCaseModule,
                provideScannerProvider,
                provideRssiExpirationCacheFactoryProvider));

    this.provideEstimoteTelemetryAV2ScanUseCaseProvider =
        DoubleCheck.provider(
            UseCaseModule_ProvideEstimoteTelemetryAV2ScanUseCaseFactory.create(
                builder.useCaseModule,
                provideScannerProvider,
                provideRssiExpirationCacheFactoryProvider));

    this.provideEstimoteTelemetryBV0ScanUseCaseProvider =
        DoubleCheck.provider(
            UseCaseModule_ProvideEstimoteTelemetryBV0ScanUseCaseFactory.create(
                builder.useCaseModule,
                provideScannerProvider,
                provideRssiExpirationCacheFactoryProvider));

    this.provideEstimoteTelemetryBV1ScanUseCaseProvider =
        DoubleCheck.provider(
            UseCaseModule_ProvideEstimoteTelemetryBV1ScanUseCaseFactory.create(
                builder.useCaseModule,
                provideScannerProvider,
                provideRssiExpirationCacheFactoryProvider));

    this.provideEstimoteTelemetryBV2ScanUseCaseProvider =
        DoubleCheck.provider(
            UseCaseModule_ProvideEstimoteTelemetryBV2ScanUseCaseFactory.create(
                builder.useCaseModule,
                provideScannerProvider,
                provideRssiExpirationCacheFactoryProvider));

    // The merger needs only the use case module. It must be set before the full telemetry use case
    // that consumes it.
    this.provideTelemetryMergerProvider =
        DoubleCheck.provider(
            UseCaseModule_ProvideTelemetryMergerFactory.create(
                builder.useCaseModule));

    // Unlike the other use cases, this one gets neither the scanner nor the RSSI cache factory.
    // Its only injected dependency is the telemetry merger.
    this.provideEstimoteTelemetryFullUseCaseProvider =
        DoubleCheck.provider(
            UseCaseModule_ProvideEstimoteTelemetryFullUseCaseFactory.create(
                builder.useCaseModule, provideTelemetryMergerProvider));

    this.provideEstimoteSecureScanUseCaseProvider =
        DoubleCheck.provider(
            UseCaseModule_ProvideEstimoteSecureScanUseCaseFactory.create(
                builder.useCaseModule,
                provideScannerProvider,
                provideRssiExpirationCacheFactoryProvider));

    this.provideEstimoteRescueScanUseCaseProvider =
        DoubleCheck.provider(
            UseCaseModule_ProvideEstimoteRescueScanUseCaseFactory.create(
                builder.useCaseModule,
                provideScannerProvider,
                provideRssiExpirationCacheFactoryProvider));

    this.provideEstimoteConnectivityIBeaconScanUseCaseProvider =
        DoubleCheck.provider(
            UseCaseModule_ProvideEstimoteConnectivityIBeaconScanUseCaseFactory.create(
                builder.useCaseModule,
                provideScannerProvider,
                provideRssiExpirationCacheFactoryProvider));

    this.provideEstimoteLteScanUseCaseProvider =
        DoubleCheck.provider(
            UseCaseModule_ProvideEstimoteLteScanUseCaseFactory.create(
                builder.useCaseModule,
                provideScannerProvider,
                provideRssiExpirationCacheFactoryProvider));

    this.provideEstimoteRemoteLocationScanUseCaseProvider =
        DoubleCheck.provider(
            UseCaseModule_ProvideEstimoteRemoteLocationScanUseCaseFactory.create(
                builder.useCaseModule,
                provideScannerProvider,
                provideRssiExpirationCacheFactoryProvider));

    // Takes all twenty use case providers in a fixed order that must match the factory's parameter
    // list. Adding a use case means creating its provider above and inserting it here in the
    // matching position.
    this.providesPacketProvider =
        DoubleCheck.provider(
            PacketProviderModule_ProvidesPacketProviderFactory.create(
                builder.packetProviderModule,
                provideIBeaconScanUseCaseProvider,
                provideEddystoneUidScanUseCaseProvider,
                provideEstimoteLocationScanUseCaseProvider,
                provideEstimoteMeshScanUseCaseProvider,
                provideEstimoteConnectivityScanUseCaseProvider,
                provideEstimoteNearableScanUseCaseProvider,
                provideEstimoteUwbScanUseCaseProvider,
                provideEstimoteMirrorScanUseCaseProvider,
                provideEstimoteTelemetryAV0ScanUseCaseProvider,
                provideEstimoteTelemetryAV1ScanUseCaseProvider,
                provideEstimoteTelemetryAV2ScanUseCaseProvider,
                provideEstimoteTelemetryBV0ScanUseCaseProvider,
                provideEstimoteTelemetryBV1ScanUseCaseProvider,
                provideEstimoteTelemetryBV2ScanUseCaseProvider,
                provideEstimoteTelemetryFullUseCaseProvider,
                provideEstimoteSecureScanUseCaseProvider,
                provideEstimoteRescueScanUseCaseProvider,
                provideEstimoteConnectivityIBeaconScanUseCaseProvider,
                provideEstimoteLteScanUseCaseProvider,
                provideEstimoteRemoteLocationScanUseCaseProvider));

    // Reuses the adapter, settings transformer and UUID config singletons, so background triggers
    // share configuration with the foreground scanner.
    this.providesBluetoothTriggerConfiguratorProvider =
        DoubleCheck.provider(
            BluetoothTriggerModule_ProvidesBluetoothTriggerConfiguratorFactory.create(
                builder.bluetoothTriggerModule,
                providesBluetoothAdapterProvider,
                provideScanSettingsTransformerProvider,
                provideServicesUuidConfigProvider));

    // The injector receives providers, not built objects, so it can stay here before anything else
    // asks for the packet provider or configurator.
    this.estimoteBluetoothScannerFactoryMembersInjector =
        EstimoteBluetoothScannerFactory_MembersInjector.create(
            providesPacketProvider, providesBluetoothTriggerConfiguratorProvider);

    // This is assigned last, but nothing above reads it. Only NotificationComponentImpl reads it,
    // and a child can exist only after the parent constructor has returned.
    this.provideContextProvider =
        EstimoteScanningSdkModule_ProvideContextFactory.create(
            builder.estimoteScanningSdkModule);
  }

  /**
   * Hands the given object to the members injector, which supplies this component's cached packet
   * provider and trigger configurator.
   */
  @Override
  public void inject(EstimoteBluetoothScannerFactory estimoteBluetoothScanner) {
    estimoteBluetoothScannerFactoryMembersInjector.injectMembers(estimoteBluetoothScanner);
  }

  /**
   * Each call creates a new child component with its own notification and helper singletons. Every
   * child still shares this parent's packet provider and context provider.
   */
  @Override
  public NotificationComponent plus(NotificationModule notificationModule) {
    return new NotificationComponentImpl(notificationModule);
  }

  /**
   * Collects modules before build. Each setter rejects null through Preconditions.checkNotNull,
   * which throws NullPointerException, so a module can be left unset but never set to null.
   */
  public static final class Builder {
    private BluetoothModule bluetoothModule;

    private ScanSettingsTransformersModule scanSettingsTransformersModule;

    private ScannerModule scannerModule;

    private UseCaseModule useCaseModule;

    private PacketProviderModule packetProviderModule;

    private BluetoothTriggerModule bluetoothTriggerModule;

    private EstimoteScanningSdkModule estimoteScanningSdkModule;

    /**
     * Private, so builder() is the only way to get an instance.
     */
    private Builder() {}

    /**
     * Checks run in declaration order: a missing Bluetooth module is reported before a missing
     * scanner module, for example. Optional modules are filled in before the SDK module check, so
     * that check can throw after the builder has already been modified.
     */
    public EstimoteScanningSdkComponent build() {
      // The required modules have no default. The exception message is built from the class's
      // canonical name.
      if (bluetoothModule == null) {
        throw new IllegalStateException(BluetoothModule.class.getCanonicalName() + " must be set");
      }
      if (scanSettingsTransformersModule == null) {
        throw new IllegalStateException(ScanSettingsTransformersModule.class.getCanonicalName() + " must be set");
      }
      if (scannerModule == null) {
        throw new IllegalStateException(ScannerModule.class.getCanonicalName() + " must be set");
      }
      // The use case, packet provider and trigger modules are created with their no-arg
      // constructors when the caller leaves them unset.
      if (useCaseModule == null) {
        this.useCaseModule = new UseCaseModule();
      }
      if (packetProviderModule == null) {
        this.packetProviderModule = new PacketProviderModule();
      }
      if (bluetoothTriggerModule == null) {
        this.bluetoothTriggerModule = new BluetoothTriggerModule();
      }
      // The SDK module is required because the context provider is built from it.
      if (estimoteScanningSdkModule == null) {
        throw new IllegalStateException(EstimoteScanningSdkModule.class.getCanonicalName()
            + " must be set");
      }
      // Passes the builder itself. The component reads the module fields directly and keeps no
      // reference to the builder afterwards.
      return new DaggerEstimoteScanningSdkComponent(this);
    }

    /**
     * Any of these setters can be called again before build; the last non-null value wins.
     */
    public Builder estimoteScanningSdkModule(EstimoteScanningSdkModule estimoteScanningSdkModule) {
      this.estimoteScanningSdkModule = Preconditions.checkNotNull(estimoteScanningSdkModule);
      return this;
    }

    public Builder bluetoothModule(BluetoothModule bluetoothModule) {
      this.bluetoothModule = Preconditions.checkNotNull(bluetoothModule);
      return this;
    }

    public Builder scannerModule(ScannerModule scannerModule) {
      this.scannerModule = Preconditions.checkNotNull(scannerModule);
      return this;
    }

    public Builder useCaseModule(UseCaseModule useCaseModule) {
      this.useCaseModule = Preconditions.checkNotNull(useCaseModule);
      return this;
    }

    public Builder packetProviderModule(PacketProviderModule packetProviderModule) {
      this.packetProviderModule = Preconditions.checkNotNull(packetProviderModule);
      return this;
    }

    public Builder scanSettingsTransformersModule(
        ScanSettingsTransformersModule scanSettingsTransformersModule) {
      this.scanSettingsTransformersModule = Preconditions.checkNotNull(scanSettingsTransformersModule);
      return this;
    }

    public Builder bluetoothTriggerModule(BluetoothTriggerModule bluetoothTriggerModule) {
      this.bluetoothTriggerModule = Preconditions.checkNotNull(bluetoothTriggerModule);
      return this;
    }
  }

  /**
   * An inner class, so it reaches the parent's context and packet provider fields through
   * DaggerEstimoteScanningSdkComponent.this. Its own providers last as long as the child instance
   * does.
   */
  private final class NotificationComponentImpl implements NotificationComponent {
    private final NotificationModule notificationModule;

    /**
     * Cached per child, so two calls to plus produce two independent Notification instances.
     */
    private Provider<Notification> providesNotificationProvider;

    private Provider<PacketProviderWrapperServiceHelper>
        providePacketProviderServiceWrapperStarterProvider;

    private MembersInjector<PacketProviderWrapperService>
        packetProviderWrapperServiceMembersInjector;

    /**
     * checkNotNull makes plus(null) throw NullPointerException before any provider is wired.
     */
    private NotificationComponentImpl(NotificationModule notificationModule) {
      this.notificationModule = Preconditions.checkNotNull(notificationModule);
      initialize();
    }

    /**
     * The notification provider must be assigned before the helper provider, which captures it.
     * The helper provider must come before the service injector.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {

      this.providesNotificationProvider =
          DoubleCheck.provider(
              NotificationModule_ProvidesNotificationFactory.create(
                  notificationModule));

      // Combines the parent's uncached context provider with this child's cached notification. The
      // helper itself is cached, so the context is requested only when the helper is first
      // created.
      this.providePacketProviderServiceWrapperStarterProvider =
          DoubleCheck.provider(
              NotificationModule_ProvidePacketProviderServiceWrapperStarterFactory.create(
                  notificationModule,
                  DaggerEstimoteScanningSdkComponent.this.provideContextProvider,
                  providesNotificationProvider));

      // Gives the service this child's helper and the parent's shared packet provider, so services
      // injected from different children still share one packet provider.
      this.packetProviderWrapperServiceMembersInjector =
          PacketProviderWrapperService_MembersInjector.create(
              providePacketProviderServiceWrapperStarterProvider,
              DaggerEstimoteScanningSdkComponent.this.providesPacketProvider);
    }

    /**
     * Returns the cached helper, so repeated calls on one child return the same object, even when
     * mixed with inject calls.
     */
    @Override
    public PacketProviderWrapperServiceHelper getServiceWrapperHelper() {
      return providePacketProviderServiceWrapperStarterProvider.get();
    }

    /**
     * Fills the given service from this child's members injector; see that field for what it
     * supplies.
     */
    @Override
    public void inject(PacketProviderWrapperService service) {
      packetProviderWrapperServiceMembersInjector.injectMembers(service);
    }
  }
}
