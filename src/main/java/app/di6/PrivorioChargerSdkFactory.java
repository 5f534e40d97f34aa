package app.di6;

import sdk.core.PrivorioChargerSdk;
import sdk.init.ChargerSdkInitializer;

import YG.e_2;
import YG.i_2;

public final class PrivorioChargerSdkFactory implements e_2<PrivorioChargerSdk> {
  /**
   * Creates the charger SDK from the SDK initializer; many service factories take the result.
   */
  public static PrivorioChargerSdk provide(ChargerSdkInitializer sdkInitializer) {
    return i_2.d(ChargerProviders.INSTANCE.provideChargerSdk(sdkInitializer));
  }
}
