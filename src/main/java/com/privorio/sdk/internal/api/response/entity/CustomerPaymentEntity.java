/*
 * Wraps one customer payment record from a JSON response: a type, an id and a nested attributes
 * object, all read-only once Gson fills them. Equality and hashing reach into the nested object
 * through its own equals and hashCode, so two wrappers match only when their attributes match
 * field by field.
 */
package com.privorio.sdk.internal.api.response.entity;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class CustomerPaymentEntity {
    @SerializedName("type")
    private String type;
    @SerializedName("id")
    private String id;
    @SerializedName("attributes")
    private AttributesCustomerPaymentEntity attributes;

    public final AttributesCustomerPaymentEntity getAttributes() {
        return this.attributes;
    }

    public final String getId() {
        return this.id;
    }

    public final String getType() {
        return this.type;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CustomerPaymentEntity)) {
            return false;
        }
        CustomerPaymentEntity customerPaymentEntity = (CustomerPaymentEntity) obj;
        // When both attributes are non-null, areEqual falls through to
        // AttributesCustomerPaymentEntity.equals. Two missing attributes objects count as equal.
        return Intrinsics.areEqual(this.type, customerPaymentEntity.type) && Intrinsics.areEqual(this.id, customerPaymentEntity.id) && Intrinsics.areEqual(this.attributes, customerPaymentEntity.attributes);
    }

    public int hashCode() {
        int typeHash;
        int idHash;
        String type = this.type;
        // attributesHash starts at 0 and is replaced only when attributes is present, so a missing
        // nested object adds nothing to the final sum.
        int attributesHash = 0;
        if (type != null) {
            typeHash = type.hashCode();
        } else {
            typeHash = 0;
        }
        int result = typeHash * 31;
        String id = this.id;
        if (id != null) {
            idHash = id.hashCode();
        } else {
            idHash = 0;
        }
        result = (result + idHash) * 31;
        AttributesCustomerPaymentEntity attributes = this.attributes;
        if (attributes != null) {
            attributesHash = attributes.hashCode();
        }
        return result + attributesHash;
    }

    public String toString() {
        return "CustomerPaymentEntity(type=" + this.type + ", id=" + this.id + ", attributes=" + this.attributes + ")";
    }
}
