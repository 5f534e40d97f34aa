/*
 * Supplies ChargerLookupService from the ChargerSdk via
 * ChargerProviders.provideChargerLookupService.
 */
package app.di6;

import app.charger.service.ChargerLookupService;
import sdk.core.ChargerSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ChargerLookupServiceFactory implements Factory<ChargerLookupService> {
  /**
   * Looked up per get() call, not at construction.
   */
  private final Provider<ChargerSdk> sdkProvider;

  public ChargerLookupServiceFactory(Provider<ChargerSdk> sdkProvider) {
    this.sdkProvider = sdkProvider;
  }

  @Override
  public ChargerLookupService get() {
    // Fetches the SDK, then defers to provide().
    return provide(sdkProvider.get());
  }

  public static ChargerLookupServiceFactory create(Provider<ChargerSdk> sdkProvider) {
    return new ChargerLookupServiceFactory(sdkProvider);
  }

  public static ChargerLookupService provide(ChargerSdk sdk) {
    // checkNotNullFromProvides turns a null service from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideChargerLookupService(sdk));
  }
}
