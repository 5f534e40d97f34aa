/*
 * Wraps the payment entity list that Gson reads from the JSON key payments. getPayments exposes
 * it, and equals, hashCode and toString are based on it.
 */
package com.privorio.sdk.internal.api.response;

import com.google.gson.annotations.SerializedName;
import com.privorio.sdk.internal.api.response.entity.PaymentEntity;

import java.util.List;
import java.util.Objects;

public final class PaymentsResponse {

    @SerializedName("payments")
    private List<PaymentEntity> payments;

    // PUBLIC

    public List<PaymentEntity> getPayments() {
        return payments;
    }

    // EQUALS

    @Override
    public boolean equals(Object orig) {
        if (this == orig) return true;
        if (!(orig instanceof PaymentsResponse)) return false;
        PaymentsResponse o = (PaymentsResponse) orig;
        // Order matters: lists holding the same entities in a different order compare unequal.
        return Objects.equals(payments, o.payments);
    }

    @Override
    public int hashCode() {
        return (payments != null ? payments.hashCode() : 0);
    }

    // TO-STRING

    @Override
    public String toString() {
        // Prints each element through its own toString, or prints "null" if the key was absent.
        return "PaymentsResponse(payments=" + payments + ")";
    }
}
