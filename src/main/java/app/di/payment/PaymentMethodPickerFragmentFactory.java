package app.di.payment;

import androidx.fragment.app.Fragment;

import com.privorio.user_config.payment_methods.presentation.talrira.PaymentMethodPickerFragment;

import YG.e_2;
import YG.i_2;

public final class PaymentMethodPickerFragmentFactory implements e_2<PaymentMethodPickerFragment> {
   /**
    * Returns PaymentMethodPickerModule's PaymentMethodPickerFragment for the given fragment,
    * passed through i_2.d.
    */
   public static PaymentMethodPickerFragment provide(Fragment fragment) {
      return i_2.d(PaymentMethodPickerModule.INSTANCE.providePaymentMethodPickerFragment(fragment));
   }
}
