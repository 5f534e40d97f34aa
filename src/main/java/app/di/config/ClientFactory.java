package app.di.config;

import YG.e_2;
import YG.j_2;

import analytics.Analytics;

/**
 * Despite its field name, configProvider supplies Analytics.
 */
public final class ClientFactory implements e_2<BapiAnalytics> {
   private final j_2<Analytics> configProvider;

   public ClientFactory(j_2<Analytics> configProvider) {
      this.configProvider = configProvider;
   }

   public static ClientFactory create(j_2<Analytics> configProvider) {
      return new ClientFactory(configProvider);
   }

   public static BapiAnalytics newInstance(Analytics analytics) {
      return new BapiAnalytics(analytics);
   }

   /**
    * Each call fetches Analytics again and wraps it in a new BapiAnalytics.
    */
   @Override
   public BapiAnalytics get() {
      return newInstance(this.configProvider.get());
   }
}
