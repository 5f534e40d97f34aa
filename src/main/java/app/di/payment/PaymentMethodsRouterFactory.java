/*
 * Dagger factory that supplies a PaymentAnalytics built by PaymentMethodPickerModule from the
 * Analytics its provider resolves. Each get() resolves Analytics and calls the module again.
 */
package app.di.payment;

import payment.analytics.PaymentAnalytics;
import app.analytics.Analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PaymentMethodsRouterFactory implements Factory<PaymentAnalytics> {
   private final Provider<Analytics> analyticsProvider;

   public PaymentMethodsRouterFactory(Provider<Analytics> analyticsProvider) {
      this.analyticsProvider = analyticsProvider;
   }

   @Override
   public PaymentAnalytics get() {
      return provide(analyticsProvider.get());
   }

   public static PaymentMethodsRouterFactory create(Provider<Analytics> analyticsProvider) {
      return new PaymentMethodsRouterFactory(analyticsProvider);
   }

   /**
    * Throws NullPointerException rather than returning null when the module method yields no
    * PaymentAnalytics.
    */
   public static PaymentAnalytics provide(Analytics analytics) {
      return Preconditions.checkNotNullFromProvides(PaymentMethodPickerModule.INSTANCE.providePickerAnalytics(analytics));
   }
}
