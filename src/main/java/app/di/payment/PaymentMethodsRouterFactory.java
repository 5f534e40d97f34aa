package app.di.payment;

import payment.analytics.PaymentAnalytics;
import app.analytics.Analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentMethodsRouterFactory implements Factory<PaymentAnalytics> {
   /**
    * Produces a PaymentAnalytics from providePickerAnalytics for the given Analytics.
    */
   public static PaymentAnalytics provide(Analytics analytics) {
      return Preconditions.checkNotNullFromProvides(PaymentMethodPickerModule.INSTANCE.providePickerAnalytics(analytics));
   }
}
