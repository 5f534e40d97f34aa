package app.di6;

import app.charger.service.BradaTraService;
import sdk.core.ChargerSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BradaTraServiceFactory implements Factory<BradaTraService> {
  /**
   * Built from the charger SDK; ChargerRemoteDataSourceFactory takes the resulting service.
   */
  public static BradaTraService provide(ChargerSdk sdk) {
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideSdkChargerNetwork(sdk));
  }
}
