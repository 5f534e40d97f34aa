package payment_authorization;

public interface PaymentAuthorizationFragmentInjector {
    /**
     * Event.inject calls this at most once per fragment.
     */
    void injectFragment(ConfirmPaymentFragment fragment);
}
