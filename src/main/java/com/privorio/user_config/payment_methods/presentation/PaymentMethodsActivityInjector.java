package com.privorio.user_config.payment_methods.presentation;

/**
 * PaymentMethodsBaseActivity.inject() casts generatedComponent() to this type; a mismatch throws.
 */
public interface PaymentMethodsActivityInjector {
    void injectPaymentMethodsActivity(PaymentMethodsActivity paymentMethodsActivity);
}
