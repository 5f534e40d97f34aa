package app.di6;

import feature.FeatureStatus;
import app.network.internet.InternetStatusDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeatureStatusFactory implements Factory<FeatureStatus> {
  /**
   * Depends only on the internet status data source passed in.
   */
  public static FeatureStatus provide(InternetStatusDataSource networkStatusCache) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideNetworkRepository(networkStatusCache));
  }
}
