/*
 * Wraps the single payment entity that Gson reads from the JSON key data. getResult returns it,
 * and equals, hashCode and toString are based on it alone.
 */
package com.privorio.sdk.internal.api.response;

import com.google.gson.annotations.SerializedName;
import com.privorio.sdk.internal.api.response.entity.CustomerPaymentEntity;

import java.util.Objects;

public final class CustomerPaymentResponse {

    @SerializedName("data")
    private CustomerPaymentEntity result;

    // PUBLIC

    public CustomerPaymentEntity getResult() {
        return result;
    }

    // EQUALS

    @Override
    public boolean equals(Object orig) {
        if (this == orig) return true;
        if (!(orig instanceof CustomerPaymentResponse)) return false;
        CustomerPaymentResponse o = (CustomerPaymentResponse) orig;
        // Two missing entities count as equal; otherwise the result defers to the entity's own
        // equals.
        return Objects.equals(result, o.result);
    }

    @Override
    public int hashCode() {
        return (result != null ? result.hashCode() : 0);
    }

    // TO-STRING

    @Override
    public String toString() {
        // Prints "null" for the entity when the data key was absent.
        return "CustomerPaymentResponse(result=" + result + ")";
    }
}
