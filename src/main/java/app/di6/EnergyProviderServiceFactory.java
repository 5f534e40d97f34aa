/*
 * Supplies EnergyProviderService from the ChargerSdk via
 * ChargerProviders.provideEnergyProviderService.
 */
package app.di6;

import app.charger.service.EnergyProviderService;
import sdk.core.ChargerSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class EnergyProviderServiceFactory implements Factory<EnergyProviderService> {
  /**
   * Looked up per get() call, not at construction.
   */
  private final Provider<ChargerSdk> sdkProvider;

  public EnergyProviderServiceFactory(Provider<ChargerSdk> sdkProvider) {
    this.sdkProvider = sdkProvider;
  }

  @Override
  public EnergyProviderService get() {
    // Fetches the SDK, then defers to provide().
    return provide(sdkProvider.get());
  }

  public static EnergyProviderServiceFactory create(Provider<ChargerSdk> sdkProvider) {
    return new EnergyProviderServiceFactory(sdkProvider);
  }

  public static EnergyProviderService provide(ChargerSdk sdk) {
    // A null service from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideEnergyProviderService(sdk));
  }
}
