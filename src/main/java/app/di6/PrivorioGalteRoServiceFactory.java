package app.di6;

import app.charger.service.PrivorioGalteRoService;
import sdk.core.ChargerSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrivorioGalteRoServiceFactory implements Factory<PrivorioGalteRoService> {
  /**
   * Like the other SDK-backed services, it needs only the charger SDK instance.
   */
  public static PrivorioGalteRoService provide(ChargerSdk sdk) {
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideSdkChargerCommands(sdk));
  }
}
