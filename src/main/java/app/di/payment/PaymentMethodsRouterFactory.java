package app.di.payment;

import payment.analytics.PaymentAnalytics;
import analytics.Analytics;

import YG.e_2;
import YG.i_2;

public final class PaymentMethodsRouterFactory implements e_2<PaymentAnalytics> {
   /**
    * Produces a PaymentAnalytics from providePickerAnalytics for the given Analytics.
    */
   public static PaymentAnalytics provide(Analytics analytics) {
      return i_2.d(PaymentMethodPickerModule.INSTANCE.providePickerAnalytics(analytics));
   }
}
