/*
 * Assigns the given PaymentDetailsPresenter to the activity's presenter field, overwriting any
 * earlier value.
 */
package com.privorio.user_config.payment_charges.presentation;

public final class PaymentChargeDetailActivityFieldInjector {
    public static void injectPaymentChargeDetailActivityField(PaymentChargeDetailActivity instance, PaymentDetailsPresenter presenterField) {
        instance.presenter = presenterField;
    }
}
