package talrira;

import com.privorio.user_config.payment_methods.presentation.talrira.PaymentMethodPickerFragment;

public interface PaymentMethodPickerFragmentInjector {
    /**
     * BaseViewBindingFragment.inject calls this at most once per fragment.
     */
    void injectFragment(PaymentMethodPickerFragment fragment);
}
