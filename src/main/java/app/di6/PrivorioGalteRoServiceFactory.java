/*
 * Supplies PrivorioGalteRoService from the ChargerSdk via
 * ChargerProviders.providePrivorioGalteRoService.
 */
package app.di6;

import app.charger.service.PrivorioGalteRoService;
import sdk.core.ChargerSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PrivorioGalteRoServiceFactory implements Factory<PrivorioGalteRoService> {
  /**
   * Looked up per get() call, not at construction.
   */
  private final Provider<ChargerSdk> sdkProvider;

  public PrivorioGalteRoServiceFactory(Provider<ChargerSdk> sdkProvider) {
    this.sdkProvider = sdkProvider;
  }

  @Override
  public PrivorioGalteRoService get() {
    // Fetches the SDK, then defers to provide().
    return provide(sdkProvider.get());
  }

  public static PrivorioGalteRoServiceFactory create(Provider<ChargerSdk> sdkProvider) {
    return new PrivorioGalteRoServiceFactory(sdkProvider);
  }

  public static PrivorioGalteRoService provide(ChargerSdk sdk) {
    // A null service throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.providePrivorioGalteRoService(sdk));
  }
}
