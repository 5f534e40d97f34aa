package app.di6;

import sdk.core.ChargerSdk;
import sdk.init.ChargerSdkInitializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrivorioChargerSdkFactory implements Factory<ChargerSdk> {
  /**
   * Creates the charger SDK from the SDK initializer; many service factories take the result.
   */
  public static ChargerSdk provide(ChargerSdkInitializer sdkInitializer) {
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideChargerSdk(sdkInitializer));
  }
}
