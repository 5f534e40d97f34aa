/*
 * Supplies CountryService from the ChargerSdk.
 */
package app.di6;

import app.charger.service.CountryService;
import sdk.core.ChargerSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CountryServiceFactory implements Factory<CountryService> {
  /**
   * Read lazily on each get() call.
   */
  private final Provider<ChargerSdk> sdkProvider;

  public CountryServiceFactory(Provider<ChargerSdk> sdkProvider) {
    this.sdkProvider = sdkProvider;
  }

  @Override
  public CountryService get() {
    // Fetches the SDK and defers to provide().
    return provide(sdkProvider.get());
  }

  public static CountryServiceFactory create(Provider<ChargerSdk> sdkProvider) {
    return new CountryServiceFactory(sdkProvider);
  }

  public static CountryService provide(ChargerSdk sdk) {
    // The module method is provideSdkCalbeRix; its result is returned as CountryService, and null
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideSdkCalbeRix(sdk));
  }
}
