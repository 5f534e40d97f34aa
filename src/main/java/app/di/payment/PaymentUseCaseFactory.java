package app.di.payment;

import app.payment5.PaymentAuthorizationTracker;
import app.analytics.Analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentUseCaseFactory implements Factory<PaymentAuthorizationTracker> {
   /**
    * Produces a PaymentAuthorizationTracker from provideCardAnalytics for the given Analytics.
    */
   public static PaymentAuthorizationTracker provide(Analytics analytics) {
      return Preconditions.checkNotNullFromProvides(AddCardModule.INSTANCE.provideCardAnalytics(analytics));
   }
}
