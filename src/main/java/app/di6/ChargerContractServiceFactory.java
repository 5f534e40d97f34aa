package app.di6;

import app.charger.service.ChargerContractService;
import sdk.core.ChargerSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChargerContractServiceFactory implements Factory<ChargerContractService> {
  /**
   * Derived from the charger SDK, like the other charger service factories.
   */
  public static ChargerContractService provide(ChargerSdk sdk) {
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideSdkAlriNor(sdk));
  }
}
