package app.di6;

import app.network.connectivity.ConnectivityChecker;
import app.network.connectivity.NetworkStatusTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkStatusTrackerFactory implements Factory<NetworkStatusTracker> {
  /**
   * Built from the connectivity checker; InternetStatusDataSourceFactory takes the resulting
   * tracker.
   */
  public static NetworkStatusTracker provide(ConnectivityChecker connectivityChecker) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideNetworkStatusMonitor(connectivityChecker));
  }
}
