package app.di6;

import app.network.connectivity.ConnectivityChecker;
import app.network.connectivity.NetworkStatusTracker;

import YG.e_2;
import YG.i_2;

public final class NetworkStatusTrackerFactory implements e_2<NetworkStatusTracker> {
  /**
   * Built from the connectivity checker; InternetStatusDataSourceFactory takes the resulting
   * tracker.
   */
  public static NetworkStatusTracker provide(ConnectivityChecker connectivityChecker) {
    return i_2.d(AppModule.INSTANCE.provideNetworkStatusMonitor(connectivityChecker));
  }
}
