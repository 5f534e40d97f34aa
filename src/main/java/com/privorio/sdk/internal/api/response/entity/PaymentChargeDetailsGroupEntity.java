/*
 * Holds the id and name of a charger group inside payment charge details. Equality requires both
 * fields to match, and hashing combines them in the same order.
 */
package com.privorio.sdk.internal.api.response.entity;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentChargeDetailsGroupEntity {
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;

    public final long getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentChargeDetailsGroupEntity)) {
            return false;
        }
        PaymentChargeDetailsGroupEntity paymentChargeDetailsGroupEntity = (PaymentChargeDetailsGroupEntity) obj;
        // id is a primitive and is compared with ==, while name goes through the null-safe
        // areEqual.
        return this.id == paymentChargeDetailsGroupEntity.id && Intrinsics.areEqual(this.name, paymentChargeDetailsGroupEntity.name);
    }

    public int hashCode() {
        int nameHash;
        // For id = 5 and name = "A" (hash 65), the result is 5 * 31 + 65 = 220.
        int idHash = Long.valueOf(this.id).hashCode() * 31;
        String name = this.name;
        if (name != null) {
            nameHash = name.hashCode();
        } else {
            nameHash = 0;
        }
        return idHash + nameHash;
    }

    public String toString() {
        return "PaymentChargeDetailsGroupEntity(id=" + this.id + ", name=" + this.name + ")";
    }
}
