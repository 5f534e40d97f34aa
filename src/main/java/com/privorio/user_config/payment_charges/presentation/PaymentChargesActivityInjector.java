package com.privorio.user_config.payment_charges.presentation;

/**
 * PaymentChargesBaseActivity.inject() casts generatedComponent() to this type; a mismatch throws.
 */
public interface PaymentChargesActivityInjector {
    void injectPaymentChargesActivity(PaymentChargesActivity paymentChargesActivity);
}
