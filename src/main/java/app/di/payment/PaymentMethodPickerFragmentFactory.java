package app.di.payment;

import androidx.fragment.app.Fragment;

import com.privorio.user_config.payment_methods.presentation.talrira.PaymentMethodPickerFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentMethodPickerFragmentFactory implements Factory<PaymentMethodPickerFragment> {
   /**
    * Returns PaymentMethodPickerModule's PaymentMethodPickerFragment for the given fragment,
    * passed through Preconditions.checkNotNullFromProvides.
    */
   public static PaymentMethodPickerFragment provide(Fragment fragment) {
      return Preconditions.checkNotNullFromProvides(PaymentMethodPickerModule.INSTANCE.providePaymentMethodPickerFragment(fragment));
   }
}
