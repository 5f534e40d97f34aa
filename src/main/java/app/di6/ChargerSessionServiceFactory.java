/*
 * Supplies ChargerSessionService from the ChargerSdk via
 * ChargerProviders.provideChargerSessionService.
 */
package app.di6;

import app.charger.service.ChargerSessionService;
import sdk.core.ChargerSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ChargerSessionServiceFactory implements Factory<ChargerSessionService> {
  /**
   * Looked up per get() call, not at construction.
   */
  private final Provider<ChargerSdk> sdkProvider;

  public ChargerSessionServiceFactory(Provider<ChargerSdk> sdkProvider) {
    this.sdkProvider = sdkProvider;
  }

  @Override
  public ChargerSessionService get() {
    // Fetches the SDK, then defers to provide().
    return provide(sdkProvider.get());
  }

  public static ChargerSessionServiceFactory create(Provider<ChargerSdk> sdkProvider) {
    return new ChargerSessionServiceFactory(sdkProvider);
  }

  public static ChargerSessionService provide(ChargerSdk sdk) {
    // checkNotNullFromProvides turns a null service into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideChargerSessionService(sdk));
  }
}
