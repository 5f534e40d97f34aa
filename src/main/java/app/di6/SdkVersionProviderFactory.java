package app.di6;

import app.platform.sdk.SdkVersionProvider;

import YG.e_2;
import YG.i_2;

public final class SdkVersionProviderFactory implements e_2<SdkVersionProvider> {
  /**
   * Takes no inputs; PlatformServiceFactory takes the resulting version provider.
   */
  public static SdkVersionProvider provide() {
    return i_2.d(AppModule.INSTANCE.provideTimeProvider());
  }
}
