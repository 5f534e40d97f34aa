/*
 * Dagger factory that supplies a PaymentMethodPickerFragment by passing the Fragment from its
 * provider to PaymentMethodPickerModule. The Fragment is resolved and the module is asked again on
 * every get(), so nothing is cached here. create is the usual entry point, and provide serves
 * callers that already hold a Fragment.
 */
package app.di.payment;

import androidx.fragment.app.Fragment;

import com.privorio.user_config.payment_methods.presentation.talrira.PaymentMethodPickerFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PaymentMethodPickerFragmentFactory implements Factory<PaymentMethodPickerFragment> {
   private final Provider<Fragment> fragmentProvider;

   public PaymentMethodPickerFragmentFactory(Provider<Fragment> fragmentProvider) {
      this.fragmentProvider = fragmentProvider;
   }

   @Override
   public PaymentMethodPickerFragment get() {
      return provide(fragmentProvider.get());
   }

   public static PaymentMethodPickerFragmentFactory create(Provider<Fragment> fragmentProvider) {
      return new PaymentMethodPickerFragmentFactory(fragmentProvider);
   }

   /**
    * Returns PaymentMethodPickerModule's PaymentMethodPickerFragment for the given fragment,
    * passed through Preconditions.checkNotNullFromProvides.
    */
   public static PaymentMethodPickerFragment provide(Fragment fragment) {
      return Preconditions.checkNotNullFromProvides(PaymentMethodPickerModule.INSTANCE.providePaymentMethodPickerFragment(fragment));
   }
}
