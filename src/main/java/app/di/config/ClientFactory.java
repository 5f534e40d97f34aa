/*
 * Dagger factory that wraps the Analytics from its provider in a new BapiAnalytics on every get().
 * newInstance does the same for an Analytics already at hand.
 */
package app.di.config;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.analytics.Analytics;

public final class ClientFactory implements Factory<BapiAnalytics> {
   private final Provider<Analytics> configProvider;

   public ClientFactory(Provider<Analytics> configProvider) {
      this.configProvider = configProvider;
   }

   public static ClientFactory create(Provider<Analytics> configProvider) {
      return new ClientFactory(configProvider);
   }

   public static BapiAnalytics newInstance(Analytics analytics) {
      return new BapiAnalytics(analytics);
   }

   /**
    * Resolves the provider each time, so no BapiAnalytics is cached here.
    */
   @Override
   public BapiAnalytics get() {
      return newInstance(this.configProvider.get());
   }
}
