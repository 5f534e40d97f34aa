/*
 * Holds the id and name of a charger inside payment charge details as read from JSON. Equality and
 * hashing both use both fields.
 */
package com.privorio.sdk.internal.api.response.entity;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentChargeDetailsChargerEntity {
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
        if (!(obj instanceof PaymentChargeDetailsChargerEntity)) {
            return false;
        }
        PaymentChargeDetailsChargerEntity paymentChargeDetailsChargerEntity = (PaymentChargeDetailsChargerEntity) obj;
        return this.id == paymentChargeDetailsChargerEntity.id && Intrinsics.areEqual(this.name, paymentChargeDetailsChargerEntity.name);
    }

    public int hashCode() {
        int nameHash;
        // Long.hashCode folds the upper 32 bits into the lower ones. For id = 2 and a null name,
        // the result is 2 * 31 + 0 = 62.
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
        return "PaymentChargeDetailsChargerEntity(id=" + this.id + ", name=" + this.name + ")";
    }
}
