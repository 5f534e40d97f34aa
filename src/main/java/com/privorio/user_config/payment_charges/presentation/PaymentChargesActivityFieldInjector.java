/*
 * Stores the given PaymentsListPresenter in the activity's presenter field, replacing any previous
 * value.
 */
package com.privorio.user_config.payment_charges.presentation;

public final class PaymentChargesActivityFieldInjector {
    public static void injectPaymentChargesActivityField(PaymentChargesActivity instance, PaymentsListPresenter presenterField) {
        instance.presenter = presenterField;
    }
}
