/*
 * Holds a customer's payment-method details: customer id, brand, last four digits, a client secret
 * and a type string. Only brand, clientSecret and last4 have getters. customerId and type are
 * still read by equals, hashCode and toString, so they affect comparison and text output.
 */
package com.privorio.sdk.model;

import kotlin.jvm.internal.Intrinsics;

public final class PrivorioAttributesCustomerPayment {
    private final String brand;
    private final String clientSecret;
    private final String customerId;
    private final String last4;
    private final String type;

    /**
     * Order is customerId, brand, last4, clientSecret, type; all five are Strings, so swapped
     * arguments compile without error.
     */
    public PrivorioAttributesCustomerPayment(String customerId, String brand, String last4, String clientSecret, String type) {
        this.customerId = customerId;
        this.brand = brand;
        this.last4 = last4;
        this.clientSecret = clientSecret;
        this.type = type;
    }

    public final String getBrand() {
        return this.brand;
    }

    public final String getClientSecret() {
        return this.clientSecret;
    }

    public final String getLast4() {
        return this.last4;
    }

    /**
     * Returns false at the first null-safe mismatch among the five fields, so two instances whose
     * fields are all null are equal.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PrivorioAttributesCustomerPayment) {
                PrivorioAttributesCustomerPayment privorioAttributesCustomerPayment = (PrivorioAttributesCustomerPayment) other;
                if (!Intrinsics.areEqual(this.customerId, privorioAttributesCustomerPayment.customerId) || !Intrinsics.areEqual(this.brand, privorioAttributesCustomerPayment.brand) || !Intrinsics.areEqual(this.last4, privorioAttributesCustomerPayment.last4) || !Intrinsics.areEqual(this.clientSecret, privorioAttributesCustomerPayment.clientSecret) || !Intrinsics.areEqual(this.type, privorioAttributesCustomerPayment.type)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the five strings with multiplier 31 and adds 0 for each null. For example, all null
     * gives 0, and only type = "a" gives 97, since the last term is added with no further
     * multiply.
     */
    public int hashCode() {
        String str = this.customerId;
        int i = 0;
        int result = (str != null ? str.hashCode() : 0) * 31;
        str = this.brand;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = this.last4;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = this.clientSecret;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = this.type;
        if (str != null) {
            i = str.hashCode();
        }
        return result + i;
    }

    /**
     * Writes all five fields in constructor order, with null ones shown as the text null.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("PrivorioAttributesCustomerPayment(customerId=");
        stringBuilder.append(this.customerId);
        stringBuilder.append(", brand=");
        stringBuilder.append(this.brand);
        stringBuilder.append(", last4=");
        stringBuilder.append(this.last4);
        stringBuilder.append(", clientSecret=");
        stringBuilder.append(this.clientSecret);
        stringBuilder.append(", type=");
        stringBuilder.append(this.type);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
