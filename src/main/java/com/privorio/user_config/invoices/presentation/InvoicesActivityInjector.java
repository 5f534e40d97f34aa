package com.privorio.user_config.invoices.presentation;

/**
 * InvoicesBaseActivity.inject() casts generatedComponent() to this type; a mismatch throws ClassCastException.
 */
public interface InvoicesActivityInjector {
    void injectInvoicesActivity(InvoicesActivity invoicesActivity);
}
