/*
 * Puts the given PaymentMethodsPresenter into the activity's presenter field, replacing any value
 * stored there.
 */
package com.privorio.user_config.payment_methods.presentation;

public final class PaymentMethodsActivityFieldInjector {
    public static void injectPaymentMethodsActivityField(PaymentMethodsActivity instance, PaymentMethodsPresenter presenterField) {
        instance.presenter = presenterField;
    }
}
