package app.di6;

import app.platform.sdk.SdkVersionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkVersionProviderFactory implements Factory<SdkVersionProvider> {
  /**
   * Takes no inputs; PlatformServiceFactory takes the resulting version provider.
   */
  public static SdkVersionProvider provide() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideTimeProvider());
  }
}
