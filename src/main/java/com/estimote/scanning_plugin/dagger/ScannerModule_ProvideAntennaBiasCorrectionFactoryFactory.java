/*
 * Supplies an AntennaBiasCorrection by asking the ScannerModule for a new one on each get() call,
 * with nothing cached here. The location and mirror use-case factories take this same type as
 * their third input.
 */
package com.estimote.scanning_plugin.dagger;

import com.estimote.scanning_plugin.packet_provider.antenna_bias.AntennaBiasCorrection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScannerModule_ProvideAntennaBiasCorrectionFactoryFactory
    implements Factory<AntennaBiasCorrection> {
  private final ScannerModule module;

  public ScannerModule_ProvideAntennaBiasCorrectionFactoryFactory(ScannerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AntennaBiasCorrection get() {
    // If the module method returns null, this throws a NullPointerException carrying the message
    // below instead of handing null to the caller.
    return Preconditions.checkNotNull(
        module.provideAntennaBiasCorrectionFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AntennaBiasCorrection> create(ScannerModule module) {
    return new ScannerModule_ProvideAntennaBiasCorrectionFactoryFactory(module);
  }
}
