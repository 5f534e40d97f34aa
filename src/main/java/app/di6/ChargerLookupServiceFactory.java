package app.di6;

import app.charger.service.ChargerLookupService;
import sdk.core.ChargerSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChargerLookupServiceFactory implements Factory<ChargerLookupService> {
  /**
   * Depends only on the charger SDK passed in by the caller.
   */
  public static ChargerLookupService provide(ChargerSdk sdk) {
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideSdkChargerDiagnostics(sdk));
  }
}
