/*
 * Assigns the given InvoicePaymentPresenter to the activity's presenter field, replacing whatever
 * value it held.
 */
package com.privorio.user_config.invoices.presentation;

public final class InvoicePaymentActivityFieldInjector {
    public static void injectInvoicePaymentActivityField(InvoicePaymentActivity instance, InvoicePaymentPresenter presenterField) {
        instance.presenter = presenterField;
    }
}
