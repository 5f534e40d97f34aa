package app.di6;

import app.account.PrivorioSdk;
import sdk.init.ChargerSdkInitializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrivorioSdkFactory implements Factory<PrivorioSdk> {
  /**
   * Takes the same SDK initializer as PrivorioChargerSdkFactory but returns the account-level SDK.
   */
  public static PrivorioSdk provide(ChargerSdkInitializer sdkInitializer) {
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.providePrivorioId(sdkInitializer));
  }
}
