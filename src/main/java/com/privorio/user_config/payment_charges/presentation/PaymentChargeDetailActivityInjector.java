package com.privorio.user_config.payment_charges.presentation;

/**
 * PaymentChargeDetailBaseActivity.inject() casts generatedComponent() to this type; a mismatch throws.
 */
public interface PaymentChargeDetailActivityInjector {
    void injectPaymentChargeDetailActivity(PaymentChargeDetailActivity paymentChargeDetailActivity);
}
