/*
 * Pairs a payment record's id and type with its nested attribute details. equals and hashCode
 * combine id, type and the attributes object. The attributes object compares and hashes all five
 * of its own fields, so two wrappers match only when those nested details match too.
 */
package com.privorio.sdk.model;

import kotlin.jvm.internal.Intrinsics;

public final class PrivorioCustomerPayment {
    private final PrivorioAttributesCustomerPayment attributes;
    private final String id;
    private final String type;

    /**
     * Any argument may be null; equals and hashCode handle null for each of the three fields.
     */
    public PrivorioCustomerPayment(String id, String type, PrivorioAttributesCustomerPayment attributes) {
        this.id = id;
        this.type = type;
        this.attributes = attributes;
    }

    public final PrivorioAttributesCustomerPayment getAttributes() {
        return this.attributes;
    }

    public final String getId() {
        return this.id;
    }

    /**
     * Checks id, then type, then attributes with null-safe comparisons, returning false at the
     * first mismatch.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PrivorioCustomerPayment) {
                PrivorioCustomerPayment  privorioCustomerPayment = (PrivorioCustomerPayment) other;
                if (!Intrinsics.areEqual(this.id, privorioCustomerPayment.id) || !Intrinsics.areEqual(this.type, privorioCustomerPayment.type) || !Intrinsics.areEqual(this.attributes, privorioCustomerPayment.attributes)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Folds with multiplier 31 and 0 for null. For example, id = "a" with type and attributes null
     * gives 97 * 31 = 3,007, then 3,007 * 31 = 93,217, plus 0 for attributes.
     */
    public int hashCode() {
        String str = this.id;
        int i = 0;
        int result = (str != null ? str.hashCode() : 0) * 31;
        str = this.type;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        PrivorioAttributesCustomerPayment privorioAttributesCustomerPayment = this.attributes;
        if (privorioAttributesCustomerPayment != null) {
            i = privorioAttributesCustomerPayment.hashCode();
        }
        return result + i;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("PrivorioCustomerPayment(id=");
        stringBuilder.append(this.id);
        stringBuilder.append(", type=");
        stringBuilder.append(this.type);
        stringBuilder.append(", attributes=");
        stringBuilder.append(this.attributes);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
