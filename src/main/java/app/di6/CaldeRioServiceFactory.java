package app.di6;

import app.charger.service.CaldeRioService;
import sdk.core.ChargerSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CaldeRioServiceFactory implements Factory<CaldeRioService> {
  /**
   * Another service derived from the shared charger SDK instance.
   */
  public static CaldeRioService provide(ChargerSdk sdk) {
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideSdkQuadaVo(sdk));
  }
}
