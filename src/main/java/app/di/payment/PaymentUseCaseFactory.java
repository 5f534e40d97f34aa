package app.di.payment;

import app.payment5.PaymentAuthorizationTracker;
import analytics.Analytics;

import YG.e_2;
import YG.i_2;

public final class PaymentUseCaseFactory implements e_2<PaymentAuthorizationTracker> {
   /**
    * Produces a PaymentAuthorizationTracker from provideCardAnalytics for the given Analytics.
    */
   public static PaymentAuthorizationTracker provide(Analytics analytics) {
      return i_2.d(AddCardModule.INSTANCE.provideCardAnalytics(analytics));
   }
}
