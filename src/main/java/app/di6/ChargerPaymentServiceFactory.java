package app.di6;

import app.charger.service.ChargerPaymentService;
import sdk.core.ChargerSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChargerPaymentServiceFactory implements Factory<ChargerPaymentService> {
  /**
   * One of many services derived from the same charger SDK instance.
   */
  public static ChargerPaymentService provide(ChargerSdk sdk) {
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideSdkChargerApi(sdk));
  }
}
