/*
 * Wraps the invoice list that Gson reads from the JSON key result. getInvoices returns it, and
 * equality, hashing and text are based on it.
 */
package com.privorio.sdk.internal.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public final class InvoicesResponse {

    @SerializedName("result")
    private List<InvoiceResponse> invoices;

    // PUBLIC

    public List<InvoiceResponse> getInvoices() {
        return invoices;
    }

    // EQUALS

    @Override
    public boolean equals(Object orig) {
        if (this == orig) return true;
        if (!(orig instanceof InvoicesResponse)) return false;
        InvoicesResponse o = (InvoicesResponse) orig;
        return Objects.equals(invoices, o.invoices);
    }

    @Override
    public int hashCode() {
        // A null list hashes to 0 and an empty one to 1, and Objects.equals keeps null and empty
        // unequal.
        return (invoices != null ? invoices.hashCode() : 0);
    }

    // TO-STRING

    @Override
    public String toString() {
        return "InvoicesResponse(invoices=" + invoices + ")";
    }
}
