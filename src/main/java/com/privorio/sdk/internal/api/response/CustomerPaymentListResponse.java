/*
 * Wraps the list that Gson reads from the JSON key data. getResult returns that same list, and
 * equality and hashing delegate to it.
 */
package com.privorio.sdk.internal.api.response;

import com.google.gson.annotations.SerializedName;
import com.privorio.sdk.internal.api.response.entity.CustomerPaymentEntity;

import java.util.List;
import java.util.Objects;

public final class CustomerPaymentListResponse {

    @SerializedName("data")
    private List<CustomerPaymentEntity> result;

    // PUBLIC

    public List<CustomerPaymentEntity> getResult() {
        return result;
    }

    // EQUALS

    @Override
    public boolean equals(Object orig) {
        if (this == orig) return true;
        if (!(orig instanceof CustomerPaymentListResponse)) return false;
        CustomerPaymentListResponse o = (CustomerPaymentListResponse) orig;
        // List equality goes element by element in order and depends on the entity type's own
        // equals.
        return Objects.equals(result, o.result);
    }

    @Override
    public int hashCode() {
        // A null list hashes to 0 and an empty list to 1, and Objects.equals keeps the two
        // unequal.
        return (result != null ? result.hashCode() : 0);
    }

    // TO-STRING

    @Override
    public String toString() {
        return "CustomerPaymentListResponse(result=" + result + ")";
    }
}
