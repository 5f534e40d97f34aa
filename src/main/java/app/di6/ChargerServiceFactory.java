/*
 * Supplies ChargerService from the ChargerSdk via ChargerProviders.provideChargerService.
 */
package app.di6;

import app.charger.service.ChargerService;
import sdk.core.ChargerSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ChargerServiceFactory implements Factory<ChargerService> {
  /**
   * Read on each get() call, not stored as a value.
   */
  private final Provider<ChargerSdk> sdkProvider;

  public ChargerServiceFactory(Provider<ChargerSdk> sdkProvider) {
    this.sdkProvider = sdkProvider;
  }

  @Override
  public ChargerService get() {
    return provide(sdkProvider.get());
  }

  public static ChargerServiceFactory create(Provider<ChargerSdk> sdkProvider) {
    return new ChargerServiceFactory(sdkProvider);
  }

  public static ChargerService provide(ChargerSdk sdk) {
    // A null service from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideChargerService(sdk));
  }
}
