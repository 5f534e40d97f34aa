package app.di.payment;

import android.app.Activity;

import com.privorio.user_config.payment_methods.presentation.PaymentMethodsActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentMethodsActivityFactory implements Factory<PaymentMethodsActivity> {
   /**
    * Returns PaymentMethodsModule's PaymentMethodsActivity for the given activity, passed through
    * Preconditions.checkNotNullFromProvides.
    */
   public static PaymentMethodsActivity provide(Activity activity) {
      return Preconditions.checkNotNullFromProvides(PaymentMethodsModule.INSTANCE.providePaymentMethodsActivity(activity));
   }
}
