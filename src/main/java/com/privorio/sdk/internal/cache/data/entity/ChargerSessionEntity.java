/*
 * Holds one charging session for a charger as read through Gson: energy figures, start and stop
 * stamps, the user, an optional payment id and optional discharge values. Each SerializedName key
 * fixes the JSON name, which often differs from the Java name. Renaming a Java field therefore
 * leaves the wire format unchanged, while editing an annotation changes it. equals, hashCode and
 * toString all cover the thirteen fields in constructor order.
 */
package com.privorio.sdk.internal.cache.data.entity;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ChargerSessionEntity {
    /**
     * JSON key en; a primitive double, so it has no null state.
     */
    @SerializedName("en")
    private final double energy;
    @SerializedName("start")
    private final long start;
    @SerializedName("stop")
    private final long stop;
    /**
     * Filled from the JSON key tot, not from a key matching the Java name.
     */
    @SerializedName("tot")
    private final double noMidEnergyPerSessionInWh;
    @SerializedName("mid_energy")
    private final double midEnergy;
    @SerializedName("green_energy")
    private final double greenEnergy;
    /**
     * JSON key uid; the first constructor argument and the first field checked in equals and
     * hashCode.
     */
    @SerializedName("uid")
    private final long uid;
    @SerializedName("chargerId")
    private final long chargerId;
    /**
     * Java name userId but JSON key usid; changing either side alone breaks the mapping for the
     * other.
     */
    @SerializedName("usid")
    private final long userId;
    /**
     * chargingTime, paymentId, dischargedEnergy and dischargedTime are boxed and may be null.
     * equals uses a null-safe check for them, and hashCode adds 0 for each null.
     */
    @SerializedName("charging_time")
    private final Long chargingTime;
    /**
     * Kept as a String from key order_id, whereas AlraViaScheduleEntity holds its paymentId as a
     * Long.
     */
    @SerializedName("order_id")
    private final String paymentId;
    @SerializedName("discharged_energy")
    private final Double dischargedEnergy;
    @SerializedName("discharging_time")
    private final Long dischargedTime;

    /**
     * Order is uid, chargerId, energy, start, stop, userId, then the four nullable values, then
     * midEnergy, the tot value and greenEnergy. This is not the field declaration order. Several
     * neighbouring parameters share a type, so swapped arguments compile without complaint.
     */
    public ChargerSessionEntity(long uid, long chargerId, double energy, long start, long stop, long userId, Long chargingTime, String paymentId, Double dischargedEnergy, Long dischargedTime, double midEnergy, double noMidEnergyPerSessionInWh, double greenEnergy) {
        this.uid = uid;
        this.chargerId = chargerId;
        this.energy = energy;
        this.start = start;
        this.stop = stop;
        this.userId = userId;
        this.chargingTime = chargingTime;
        this.paymentId = paymentId;
        this.dischargedEnergy = dischargedEnergy;
        this.dischargedTime = dischargedTime;
        this.midEnergy = midEnergy;
        this.noMidEnergyPerSessionInWh = noMidEnergyPerSessionInWh;
        this.greenEnergy = greenEnergy;
    }

    public final long getChargerId() {
        return this.chargerId;
    }

    public final Long getChargingTime() {
        return this.chargingTime;
    }

    public final Double getDischargedEnergy() {
        return this.dischargedEnergy;
    }

    public final Long getDischargedTime() {
        return this.dischargedTime;
    }

    public final double getEnergy() {
        return this.energy;
    }

    public final double getGreenEnergy() {
        return this.greenEnergy;
    }

    public final double getMidEnergy() {
        return this.midEnergy;
    }

    public final double getNoMidEnergyPerSessionInWh() {
        return this.noMidEnergyPerSessionInWh;
    }

    public final String getPaymentId() {
        return this.paymentId;
    }

    public final long getStart() {
        return this.start;
    }

    public final long getStop() {
        return this.stop;
    }

    public final long getUid() {
        return this.uid;
    }

    public final long getUserId() {
        return this.userId;
    }

    /**
     * Primitive longs use ==, doubles use Double.compare (NaN matches NaN, 0.0 differs from -0.0)
     * and boxed fields use a null-safe check. Fields are visited in constructor order and the
     * check stops at the first mismatch.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ChargerSessionEntity) {
                ChargerSessionEntity chargerSessionEntity = (ChargerSessionEntity) other;
                if (this.uid == chargerSessionEntity.uid && this.chargerId == chargerSessionEntity.chargerId && Double.compare(this.energy, chargerSessionEntity.energy) == 0 && this.start == chargerSessionEntity.start && this.stop == chargerSessionEntity.stop && this.userId == chargerSessionEntity.userId && Intrinsics.areEqual(this.chargingTime, chargerSessionEntity.chargingTime) && Intrinsics.areEqual(this.paymentId, chargerSessionEntity.paymentId) && Intrinsics.areEqual(this.dischargedEnergy, chargerSessionEntity.dischargedEnergy) && Intrinsics.areEqual(this.dischargedTime, chargerSessionEntity.dischargedTime) && Double.compare(this.midEnergy, chargerSessionEntity.midEnergy) == 0 && Double.compare(this.noMidEnergyPerSessionInWh, chargerSessionEntity.noMidEnergyPerSessionInWh) == 0 && Double.compare(this.greenEnergy, chargerSessionEntity.greenEnergy) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in constructor order with multiplier 31 and adds 0 for each null boxed
     * value. Each step multiplies after adding, so the final greenEnergy term is added without a
     * multiply.
     */
    public int hashCode() {
        int result = ((((Long.hashCode(this.uid) * 31) + Long.hashCode(this.chargerId)) * 31) + Double.hashCode(this.energy)) * 31;
        result = (((((result + Long.hashCode(this.start)) * 31) + Long.hashCode(this.stop)) * 31) + Long.hashCode(this.userId)) * 31;
        Long chargingTime = this.chargingTime;
        // Takes the dischargedTime hash and stays 0 when that value is null.
        int dischargedTimeHash = 0;
        result = (result + (chargingTime != null ? chargingTime.hashCode() : 0)) * 31;
        String stringResult = this.paymentId;
        result = (result + (stringResult != null ? stringResult.hashCode() : 0)) * 31;
        Double dischargedEnergy = this.dischargedEnergy;
        result = (result + (dischargedEnergy != null ? dischargedEnergy.hashCode() : 0)) * 31;
        Long dischargedTime = this.dischargedTime;
        if (dischargedTime != null) {
            dischargedTimeHash = dischargedTime.hashCode();
        }
        return ((((((result + dischargedTimeHash) * 31) + Double.hashCode(this.midEnergy)) * 31) + Double.hashCode(this.noMidEnergyPerSessionInWh)) * 31) + Double.hashCode(this.greenEnergy);
    }

    /**
     * Prints all thirteen fields in constructor order; null boxed values appear as the text null.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ChargerSessionEntity(uid=");
        stringBuilder.append(this.uid);
        stringBuilder.append(", chargerId=");
        stringBuilder.append(this.chargerId);
        stringBuilder.append(", energy=");
        stringBuilder.append(this.energy);
        stringBuilder.append(", start=");
        stringBuilder.append(this.start);
        stringBuilder.append(", stop=");
        stringBuilder.append(this.stop);
        stringBuilder.append(", userId=");
        stringBuilder.append(this.userId);
        stringBuilder.append(", chargingTime=");
        stringBuilder.append(this.chargingTime);
        stringBuilder.append(", paymentId=");
        stringBuilder.append(this.paymentId);
        stringBuilder.append(", dischargedEnergy=");
        stringBuilder.append(this.dischargedEnergy);
        stringBuilder.append(", dischargedTime=");
        stringBuilder.append(this.dischargedTime);
        stringBuilder.append(", midEnergy=");
        stringBuilder.append(this.midEnergy);
        stringBuilder.append(", noMidEnergyPerSessionInWh=");
        stringBuilder.append(this.noMidEnergyPerSessionInWh);
        stringBuilder.append(", greenEnergy=");
        stringBuilder.append(this.greenEnergy);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

}
