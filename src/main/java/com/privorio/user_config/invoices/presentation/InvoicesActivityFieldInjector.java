/*
 * Stores the given InvoicesPresenter in the activity's presenter field, overwriting any earlier
 * value.
 */
package com.privorio.user_config.invoices.presentation;

public final class InvoicesActivityFieldInjector {
    public static void injectInvoicesActivityField(InvoicesActivity instance, InvoicesPresenter presenterField) {
        instance.presenter = presenterField;
    }
}
