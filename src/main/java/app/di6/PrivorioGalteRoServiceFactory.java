package app.di6;

import app.charger.service.PrivorioGalteRoService;
import sdk.core.PrivorioChargerSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrivorioGalteRoServiceFactory implements Factory<PrivorioGalteRoService> {
  /**
   * Like the other SDK-backed services, it needs only the charger SDK instance.
   */
  public static PrivorioGalteRoService provide(PrivorioChargerSdk sdk) {
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideSdkChargerCommands(sdk));
  }
}
