/*
 * Holds one payment or order row read from JSON, with user, amount, energy, charger and timing
 * fields mapped by Gson from the keys in each annotation. Several field names differ from their
 * JSON keys, so the annotations, not the names, decide what is read. All twelve fields take part
 * in equals, hashCode and toString. The floating-point fields are compared and hashed through
 * their bit patterns, which keeps the two methods in agreement.
 */
package com.privorio.sdk.internal.api.response.entity;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentEntity {
    /**
     * The JSON key is "orderId", and getPaymentId exposes it.
     */
    @SerializedName("orderId")
    private long paymentId;
    @SerializedName("userId")
    private long userId;
    /**
     * The JSON keys "name" and "surname" land in userName and userSurname.
     */
    @SerializedName("name")
    private String userName;
    @SerializedName("surname")
    private String userSurname;
    @SerializedName("amount")
    private double amount;
    @SerializedName("energy")
    private float energy;
    @SerializedName("orderCreateAt")
    private long dateTimeStamp;
    @SerializedName("chargerId")
    private long chargerId;
    /**
     * Filled from the JSON key "chargerType".
     */
    @SerializedName("chargerType")
    private String soldeLor;
    @SerializedName("groupName")
    private String chargerGroup;
    @SerializedName("chargingTime")
    private long chargingTimeInSeconds;
    /**
     * Gson reads either "currencyCode" or "currency" into this field, and writes it back under
     * "currencyCode" when serializing.
     */
    @SerializedName(alternate = {"currency"}, value = "currencyCode")
    private String currencyIsoCode;

    public final double getAmount() {
        return this.amount;
    }

    public final String getChargerGroup() {
        return this.chargerGroup;
    }

    public final long getChargerId() {
        return this.chargerId;
    }

    public final String getSoldeLor() {
        return this.soldeLor;
    }

    public final long getChargingTimeInSeconds() {
        return this.chargingTimeInSeconds;
    }

    public final String getCurrencyIsoCode() {
        return this.currencyIsoCode;
    }

    public final long getDateTimeStamp() {
        return this.dateTimeStamp;
    }

    public final float getEnergy() {
        return this.energy;
    }

    public final long getPaymentId() {
        return this.paymentId;
    }

    public final long getUserId() {
        return this.userId;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final String getUserSurname() {
        return this.userSurname;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentEntity)) {
            return false;
        }
        PaymentEntity paymentEntity = (PaymentEntity) obj;
        // Unlike ==, Double.compare and Float.compare treat NaN as equal to itself and 0.0 as
        // different from -0.0. That keeps equals in step with the bit-based hashes computed below.
        return this.paymentId == paymentEntity.paymentId && this.userId == paymentEntity.userId && Intrinsics.areEqual(this.userName, paymentEntity.userName) && Intrinsics.areEqual(this.userSurname, paymentEntity.userSurname) && Double.compare(this.amount, paymentEntity.amount) == 0 && Float.compare(this.energy, paymentEntity.energy) == 0 && this.dateTimeStamp == paymentEntity.dateTimeStamp && this.chargerId == paymentEntity.chargerId && Intrinsics.areEqual(this.soldeLor, paymentEntity.soldeLor) && Intrinsics.areEqual(this.chargerGroup, paymentEntity.chargerGroup) && this.chargingTimeInSeconds == paymentEntity.chargingTimeInSeconds && Intrinsics.areEqual(this.currencyIsoCode, paymentEntity.currencyIsoCode);
    }

    public int hashCode() {
        int userNameHash;
        int userSurnameHash;
        int soldeLorHash;
        // Hashing follows the field order of equals and starts with the two long ids. For
        // paymentId = 1 and userId = 2, this gives (1 * 31 + 2) * 31 = 1023.
        int idsHash = ((Long.valueOf(this.paymentId).hashCode() * 31) + Long.valueOf(this.userId).hashCode()) * 31;
        String userName = this.userName;
        // These two start at 0 and stay there when the matching field is null.
        int chargerGroupHash = 0;
        int currencyIsoCodeHash = 0;
        if (userName != null) {
            userNameHash = userName.hashCode();
        } else {
            userNameHash = 0;
        }
        int result = (idsHash + userNameHash) * 31;
        String userSurname = this.userSurname;
        if (userSurname != null) {
            userSurnameHash = userSurname.hashCode();
        } else {
            userSurnameHash = 0;
        }
        // Float.floatToIntBits hashes energy by its raw bits, which matches how Float.compare
        // judges equality; Double.valueOf(amount).hashCode does the same for amount. Int
        // arithmetic wraps on overflow here, which is harmless for a hash.
        result = (((((((((result + userSurnameHash) * 31) + Double.valueOf(this.amount).hashCode()) * 31) + Float.floatToIntBits(this.energy)) * 31) + Long.valueOf(this.dateTimeStamp).hashCode()) * 31) + Long.valueOf(this.chargerId).hashCode()) * 31;
        String soldeLor = this.soldeLor;
        if (soldeLor != null) {
            soldeLorHash = soldeLor.hashCode();
        } else {
            soldeLorHash = 0;
        }
        result = (result + soldeLorHash) * 31;
        String chargerGroup = this.chargerGroup;
        if (chargerGroup != null) {
            chargerGroupHash = chargerGroup.hashCode();
        }
        // chargingTimeInSeconds is folded in between chargerGroup and currencyIsoCode, so the
        // order matches equals.
        result = (((result + chargerGroupHash) * 31) + Long.valueOf(this.chargingTimeInSeconds).hashCode()) * 31;
        String currencyIsoCode = this.currencyIsoCode;
        if (currencyIsoCode != null) {
            currencyIsoCodeHash = currencyIsoCode.hashCode();
        }
        return result + currencyIsoCodeHash;
    }

    public String toString() {
        return "PaymentEntity(paymentId=" + this.paymentId + ", userId=" + this.userId + ", userName=" + this.userName + ", userSurname=" + this.userSurname + ", amount=" + this.amount + ", energy=" + this.energy + ", dateTimeStamp=" + this.dateTimeStamp + ", chargerId=" + this.chargerId + ", soldeLor=" + this.soldeLor + ", chargerGroup=" + this.chargerGroup + ", chargingTimeInSeconds=" + this.chargingTimeInSeconds + ", currencyIsoCode=" + this.currencyIsoCode + ")";
    }
}
