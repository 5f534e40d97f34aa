package app.payment6;

/**
 * PaymentFragmentInjector interface.
 */
public interface PaymentFragmentInjector {
    /**
     * Injects AddCardBottomSheet instance with its dependencies.
     *
     * @param addCardBottomSheet AddCardBottomSheet instance.
     */
    void injectAddCardBottomSheet(AddCardBottomSheet addCardBottomSheet);
}
