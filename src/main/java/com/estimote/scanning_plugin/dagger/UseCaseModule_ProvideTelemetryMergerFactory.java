/*
 * Supplies a TelemetryMerger, which the full-telemetry use-case factory consumes. It takes the
 * value straight from UseCaseModule.provideTelemetryMerger, with no other inputs.
 */
package com.estimote.scanning_plugin.dagger;

import com.estimote.scanning_plugin.packet_provider.telemetry_merger.TelemetryMerger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UseCaseModule_ProvideTelemetryMergerFactory implements Factory<TelemetryMerger> {
  private final UseCaseModule module;

  public UseCaseModule_ProvideTelemetryMergerFactory(UseCaseModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public TelemetryMerger get() {  
    // Each get() calls the module again. A null result throws NullPointerException instead of
    // being returned.
    return Preconditions.checkNotNull(
        module.provideTelemetryMerger(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TelemetryMerger> create(UseCaseModule module) {  
    return new UseCaseModule_ProvideTelemetryMergerFactory(module);
  }
}
