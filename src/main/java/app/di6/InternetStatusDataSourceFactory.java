package app.di6;

import app.network.internet.InternetStatusDataSource;
import app.network.connectivity.NetworkStatusTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InternetStatusDataSourceFactory implements Factory<InternetStatusDataSource> {
  /**
   * Takes the tracker from NetworkStatusTrackerFactory; FeatureStatusFactory in turn takes this
   * data source.
   */
  public static InternetStatusDataSource provide(NetworkStatusTracker networkStatusTracker) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideNetworkStatusCache(networkStatusTracker));
  }
}
