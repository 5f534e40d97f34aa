/*
 * Holds the attributes block of a customer payment response, filled by Gson from the JSON keys
 * named in each field's annotation and exposed read-only through getters. Equality, hashing and
 * the text form all cover the same five string fields in the same order, so two instances that are
 * equal also produce the same hash.
 */
package com.privorio.sdk.internal.api.response.entity;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AttributesCustomerPaymentEntity {
    @SerializedName("customerId")
    private String customerId;
    @SerializedName("brand")
    private String brand;
    @SerializedName("last4")
    private String last4;
    /**
     * The JSON key is snake_case while the other keys are not; the annotation alone links
     * "client_secret" to this field, so renaming the field does not change what is read.
     */
    @SerializedName("client_secret")
    private String clientSecret;
    @SerializedName("type")
    private String type;

    public final String getBrand() {
        return this.brand;
    }

    public final String getClientSecret() {
        return this.clientSecret;
    }

    public final String getCustomerId() {
        return this.customerId;
    }

    public final String getLast4() {
        return this.last4;
    }

    public final String getType() {
        return this.type;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AttributesCustomerPaymentEntity)) {
            return false;
        }
        AttributesCustomerPaymentEntity attributesCustomerPaymentEntity = (AttributesCustomerPaymentEntity) obj;
        // Intrinsics.areEqual is null-safe: two nulls match, and a null against a value does not.
        // Fields are checked in declaration order, and the first mismatch ends the chain.
        return Intrinsics.areEqual(this.customerId, attributesCustomerPaymentEntity.customerId) && Intrinsics.areEqual(this.brand, attributesCustomerPaymentEntity.brand) && Intrinsics.areEqual(this.last4, attributesCustomerPaymentEntity.last4) && Intrinsics.areEqual(this.clientSecret, attributesCustomerPaymentEntity.clientSecret) && Intrinsics.areEqual(this.type, attributesCustomerPaymentEntity.type);
    }

    public int hashCode() {
        int brandHash;
        int last4Hash;
        int clientSecretHash;
        int typeHash;
        String customerId = this.customerId;
        // Each null field adds 0, and each step multiplies the running value by 31 before adding
        // the next field. With every field null except type = "a" (hash 97), the result is 97.
        int customerIdHash = customerId != null ? customerId.hashCode() : 0;
        String brand = this.brand;
        if (brand != null) {
            brandHash = brand.hashCode();
        } else {
            brandHash = 0;
        }
        int result = ((customerIdHash * 31) + brandHash) * 31;
        String last4 = this.last4;
        if (last4 != null) {
            last4Hash = last4.hashCode();
        } else {
            last4Hash = 0;
        }
        result = (result + last4Hash) * 31;
        String clientSecret = this.clientSecret;
        if (clientSecret != null) {
            clientSecretHash = clientSecret.hashCode();
        } else {
            clientSecretHash = 0;
        }
        result = (result + clientSecretHash) * 31;
        String type = this.type;
        if (type != null) {
            typeHash = type.hashCode();
        } else {
            typeHash = 0;
        }
        return result + typeHash;
    }

    public String toString() {
        return "AttributesCustomerPaymentEntity(customerId=" + this.customerId + ", brand=" + this.brand + ", last4=" + this.last4 + ", clientSecret=" + this.clientSecret + ", type=" + this.type + ")";
    }
}
