/*
 * Derives FeatureStatus from an InternetStatusDataSource, the type InternetStatusDataSourceFactory
 * returns, via AppModule.provideNetworkRepository.
 */
package app.di6;

import feature.FeatureStatus;
import app.network.internet.InternetStatusDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FeatureStatusFactory implements Factory<FeatureStatus> {
  /**
   * Named as a cache but typed InternetStatusDataSource; looked up on each get().
   */
  private final Provider<InternetStatusDataSource> networkStatusCacheProvider;

  public FeatureStatusFactory(Provider<InternetStatusDataSource> networkStatusCacheProvider) {
    this.networkStatusCacheProvider = networkStatusCacheProvider;
  }

  @Override
  public FeatureStatus get() {
    return provide(networkStatusCacheProvider.get());
  }

  public static FeatureStatusFactory create(
      Provider<InternetStatusDataSource> networkStatusCacheProvider) {
    return new FeatureStatusFactory(networkStatusCacheProvider);
  }

  public static FeatureStatus provide(InternetStatusDataSource networkStatusCache) {
    // The module method name speaks of a network repository; its result is used as FeatureStatus,
    // and null throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideNetworkRepository(networkStatusCache));
  }
}
