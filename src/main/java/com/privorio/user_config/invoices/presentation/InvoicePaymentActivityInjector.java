package com.privorio.user_config.invoices.presentation;

/**
 * generatedComponent() is cast to this type in InvoicePaymentBaseActivity.inject(); a mismatch throws.
 */
public interface InvoicePaymentActivityInjector {
    void injectInvoicePaymentActivity(InvoicePaymentActivity invoicePaymentActivity);
}
