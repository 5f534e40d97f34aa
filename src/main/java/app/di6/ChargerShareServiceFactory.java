/*
 * Supplies ChargerShareService from the ChargerSdk via
 * ChargerProviders.provideChargerShareService.
 */
package app.di6;

import app.charger.service.ChargerShareService;
import sdk.core.ChargerSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ChargerShareServiceFactory implements Factory<ChargerShareService> {
  /**
   * Looked up per get() call, not at construction.
   */
  private final Provider<ChargerSdk> sdkProvider;

  public ChargerShareServiceFactory(Provider<ChargerSdk> sdkProvider) {
    this.sdkProvider = sdkProvider;
  }

  @Override
  public ChargerShareService get() {
    // Fetches the SDK, then defers to provide().
    return provide(sdkProvider.get());
  }

  public static ChargerShareServiceFactory create(Provider<ChargerSdk> sdkProvider) {
    return new ChargerShareServiceFactory(sdkProvider);
  }

  public static ChargerShareService provide(ChargerSdk sdk) {
    // A null service from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideChargerShareService(sdk));
  }
}
