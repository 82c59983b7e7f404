/*
 * Supplies an EstimoteTelemetryFullScanUseCase by passing a TelemetryMerger from its provider to
 * UseCaseModule.provideEstimoteTelemetryFullUseCase. The static create method is a shortcut for
 * the constructor.
 */
package com.estimote.scanning_plugin.dagger;

import com.estimote.scanning_plugin.packet_provider.telemetry_merger.TelemetryMerger;
import com.estimote.scanning_plugin.packet_provider.use_cases.EstimoteTelemetryFullScanUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideEstimoteTelemetryFullUseCaseFactory implements Factory<EstimoteTelemetryFullScanUseCase> {
  private final UseCaseModule module;

  private final Provider<TelemetryMerger> telemetryMergerProvider;

  public UseCaseModule_ProvideEstimoteTelemetryFullUseCaseFactory(UseCaseModule module,
      Provider<TelemetryMerger> telemetryMergerProvider) {
    // These checks apply only with assertions enabled. Otherwise a null module or provider is
    // accepted here and fails later, inside get().
    assert module != null;
    this.module = module;
    assert telemetryMergerProvider != null;
    this.telemetryMergerProvider = telemetryMergerProvider;
  }

  @Override
  public EstimoteTelemetryFullScanUseCase get() {  
    // Each call fetches a merger anew and calls the module again, so nothing is kept between
    // calls. A null result throws NullPointerException instead of being returned.
    return Preconditions.checkNotNull(
        module.provideEstimoteTelemetryFullUseCase(telemetryMergerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EstimoteTelemetryFullScanUseCase> create(UseCaseModule module,
      Provider<TelemetryMerger> telemetryMergerProvider) {  
    return new UseCaseModule_ProvideEstimoteTelemetryFullUseCaseFactory(module, telemetryMergerProvider);
  }
}
