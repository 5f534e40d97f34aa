package app.di6;

import app.network.internet.InternetStatusDataSource;
import app.network.connectivity.NetworkStatusTracker;

import YG.e_2;
import YG.i_2;

public final class InternetStatusDataSourceFactory implements e_2<InternetStatusDataSource> {
  /**
   * Takes the tracker from NetworkStatusTrackerFactory; FeatureStatusFactory in turn takes this
   * data source.
   */
  public static InternetStatusDataSource provide(NetworkStatusTracker networkStatusTracker) {
    return i_2.d(AppModule.INSTANCE.provideNetworkStatusCache(networkStatusTracker));
  }
}
