package app.di6;

import sdk.core.PrivorioChargerSdk;
import sdk.init.ChargerSdkInitializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrivorioChargerSdkFactory implements Factory<PrivorioChargerSdk> {
  /**
   * Creates the charger SDK from the SDK initializer; many service factories take the result.
   */
  public static PrivorioChargerSdk provide(ChargerSdkInitializer sdkInitializer) {
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideChargerSdk(sdkInitializer));
  }
}
