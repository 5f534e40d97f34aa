package app.di6;

import feature.FeatureStatus;
import app.network.internet.InternetStatusDataSource;

import YG.e_2;
import YG.i_2;

public final class FeatureStatusFactory implements e_2<FeatureStatus> {
  /**
   * Depends only on the internet status data source passed in.
   */
  public static FeatureStatus provide(InternetStatusDataSource networkStatusCache) {
    return i_2.d(AppModule.INSTANCE.provideNetworkRepository(networkStatusCache));
  }
}
