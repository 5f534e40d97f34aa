/*
 * Holds one charging schedule entry from a JSON response: start and stop strings, a days object,
 * an enable value and three numeric limits. Getters expose the id, the times, the days and two of
 * the limits. enable and maxEnergy have no getter but still count in equals, hashCode and
 * toString.
 */
package com.privorio.sdk.internal.api.response.entity;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ScheduleApiEntity {
    @SerializedName("id")
    private int id;
    /**
     * The start and stop values stay as raw strings; nothing in this class parses them.
     */
    @SerializedName("start")
    private String utcStart;
    @SerializedName("stop")
    private String utcStop;
    @SerializedName("days")
    private ScheduleDaysEntity utcDays;
    /**
     * enable is held as a String, so equality compares its text rather than a boolean.
     */
    @SerializedName("enable")
    private String enable;
    /**
     * The numeric limits are primitive ints, so a JSON entry missing one of them leaves it at 0,
     * indistinguishable from an explicit 0.
     */
    @SerializedName("max_current")
    private int maxChargingCurrent;
    @SerializedName("max_charging_time")
    private int maxChargingTime;
    @SerializedName("max_energy")
    private int maxEnergy;

    public final int getId() {
        return this.id;
    }

    public final int getMaxChargingCurrent() {
        return this.maxChargingCurrent;
    }

    public final int getMaxChargingTime() {
        return this.maxChargingTime;
    }

    public final ScheduleDaysEntity getUtcDays() {
        return this.utcDays;
    }

    public final String getUtcStart() {
        return this.utcStart;
    }

    public final String getUtcStop() {
        return this.utcStop;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScheduleApiEntity)) {
            return false;
        }
        ScheduleApiEntity scheduleApiEntity = (ScheduleApiEntity) obj;
        // utcDays is compared through ScheduleDaysEntity's own equals, so this equality is only as
        // deep as that class makes it.
        return this.id == scheduleApiEntity.id && Intrinsics.areEqual(this.utcStart, scheduleApiEntity.utcStart) && Intrinsics.areEqual(this.utcStop, scheduleApiEntity.utcStop) && Intrinsics.areEqual(this.utcDays, scheduleApiEntity.utcDays) && Intrinsics.areEqual(this.enable, scheduleApiEntity.enable) && this.maxChargingCurrent == scheduleApiEntity.maxChargingCurrent && this.maxChargingTime == scheduleApiEntity.maxChargingTime && this.maxEnergy == scheduleApiEntity.maxEnergy;
    }

    public int hashCode() {
        int utcStartHash;
        int utcStopHash;
        int utcDaysHash;
        // Each step multiplies the running value by 31 and adds the next field in equals order,
        // with null references adding 0.
        int result = this.id * 31;
        String utcStart = this.utcStart;
        int enableHash = 0;
        if (utcStart != null) {
            utcStartHash = utcStart.hashCode();
        } else {
            utcStartHash = 0;
        }
        result = (result + utcStartHash) * 31;
        String utcStop = this.utcStop;
        if (utcStop != null) {
            utcStopHash = utcStop.hashCode();
        } else {
            utcStopHash = 0;
        }
        result = (result + utcStopHash) * 31;
        ScheduleDaysEntity utcDays = this.utcDays;
        if (utcDays != null) {
            utcDaysHash = utcDays.hashCode();
        } else {
            utcDaysHash = 0;
        }
        result = (result + utcDaysHash) * 31;
        String enable = this.enable;
        if (enable != null) {
            enableHash = enable.hashCode();
        }
        // The final multiplication by 1 leaves the value unchanged, so maxEnergy is simply added
        // at the end. With id 0, all references null, maxChargingCurrent 16, maxChargingTime 60
        // and maxEnergy 0, the result is ((16 * 31) + 60) * 31 = 17236.
        return ((((((((result + enableHash) * 31) + this.maxChargingCurrent) * 31) + this.maxChargingTime) * 31) + this.maxEnergy) * 1);
    }

    public String toString() {
        return "ScheduleApiEntity(id=" + this.id + ", utcStart=" + this.utcStart + ", utcStop=" + this.utcStop + ", utcDays=" + this.utcDays + ", enable=" + this.enable + ", maxChargingCurrent=" + this.maxChargingCurrent + ", maxChargingTime=" + this.maxChargingTime + ", maxEnergy=" + this.maxEnergy + ")";
    }
}
