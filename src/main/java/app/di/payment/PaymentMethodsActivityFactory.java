package app.di.payment;

import android.app.Activity;

import com.privorio.user_config.payment_methods.presentation.PaymentMethodsActivity;

import YG.e_2;
import YG.i_2;

public final class PaymentMethodsActivityFactory implements e_2<PaymentMethodsActivity> {
   /**
    * Returns PaymentMethodsModule's PaymentMethodsActivity for the given activity, passed through
    * i_2.d.
    */
   public static PaymentMethodsActivity provide(Activity activity) {
      return i_2.d(PaymentMethodsModule.INSTANCE.providePaymentMethodsActivity(activity));
   }
}
