package app.di6;

import app.charger.service.CountryService;
import sdk.core.ChargerSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CountryServiceFactory implements Factory<CountryService> {
  /**
   * Obtained from the charger SDK instance through ChargerProviders.
   */
  public static CountryService provide(ChargerSdk sdk) {
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideSdkCalbeRix(sdk));
  }
}
