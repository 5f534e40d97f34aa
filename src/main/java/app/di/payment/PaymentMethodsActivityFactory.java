/*
 * Dagger factory that supplies a PaymentMethodsActivity from PaymentMethodsModule, given the
 * Activity that its provider resolves on each get(). The static provide does the actual work, so
 * the instance path and direct callers share one null check on the module's result, which throws
 * NullPointerException if the module returns null.
 */
package app.di.payment;

import android.app.Activity;

import com.privorio.user_config.payment_methods.presentation.PaymentMethodsActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PaymentMethodsActivityFactory implements Factory<PaymentMethodsActivity> {
   private final Provider<Activity> activityProvider;

   public PaymentMethodsActivityFactory(Provider<Activity> activityProvider) {
      this.activityProvider = activityProvider;
   }

   @Override
   public PaymentMethodsActivity get() {
      return provide(activityProvider.get());
   }

   public static PaymentMethodsActivityFactory create(Provider<Activity> activityProvider) {
      return new PaymentMethodsActivityFactory(activityProvider);
   }

   /**
    * Returns PaymentMethodsModule's PaymentMethodsActivity for the given activity, passed through
    * Preconditions.checkNotNullFromProvides.
    */
   public static PaymentMethodsActivity provide(Activity activity) {
      return Preconditions.checkNotNullFromProvides(PaymentMethodsModule.INSTANCE.providePaymentMethodsActivity(activity));
   }
}
