package app.di6;

import app.account.PrivorioSdk;
import sdk.init.ChargerSdkInitializer;

import YG.e_2;
import YG.i_2;

public final class PrivorioSdkFactory implements e_2<PrivorioSdk> {
  /**
   * Takes the same SDK initializer as PrivorioChargerSdkFactory but returns the account-level SDK.
   */
  public static PrivorioSdk provide(ChargerSdkInitializer sdkInitializer) {
    return i_2.d(ChargerProviders.INSTANCE.providePrivorioId(sdkInitializer));
  }
}
