/*
 * Supplies SdkVersionProvider with no inputs; PlatformServiceFactory takes this type.
 */
package app.di6;

import app.platform.sdk.SdkVersionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkVersionProviderFactory implements Factory<SdkVersionProvider> {
  @Override
  public SdkVersionProvider get() {
    return provide();
  }

  public static SdkVersionProviderFactory create() {
    // Every call returns the one holder-created factory.
    return InstanceHolder.INSTANCE;
  }

  public static SdkVersionProvider provide() {
    // A null provider from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSdkVersionProvider());
  }

  private static final class InstanceHolder {
    static final SdkVersionProviderFactory INSTANCE = new SdkVersionProviderFactory();
  }
}
