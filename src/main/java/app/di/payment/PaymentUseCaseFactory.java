/*
 * Dagger factory that supplies a PaymentAuthorizationTracker from AddCardModule's
 * provideCardAnalytics, fed with the Analytics resolved from its provider.
 */
package app.di.payment;

import app.payment5.PaymentAuthorizationTracker;
import app.analytics.Analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PaymentUseCaseFactory implements Factory<PaymentAuthorizationTracker> {
   private final Provider<Analytics> analyticsProvider;

   public PaymentUseCaseFactory(Provider<Analytics> analyticsProvider) {
      this.analyticsProvider = analyticsProvider;
   }

   @Override
   public PaymentAuthorizationTracker get() {
      return provide(analyticsProvider.get());
   }

   public static PaymentUseCaseFactory create(Provider<Analytics> analyticsProvider) {
      return new PaymentUseCaseFactory(analyticsProvider);
   }

   /**
    * get() calls this on every request with a newly resolved Analytics. It throws
    * NullPointerException if the module returns null.
    */
   public static PaymentAuthorizationTracker provide(Analytics analytics) {
      return Preconditions.checkNotNullFromProvides(AddCardModule.INSTANCE.provideCardAnalytics(analytics));
   }
}
