/*
 * Describes one charging session with a numeric session id and total energy. It also holds start
 * and stop times, an optional user, charging time and payment id, and the mid, no-mid and green
 * energy values. The constructor sets every field and nothing changes them afterwards. equals,
 * hashCode and toString follow the constructor's parameter order, not the field declaration order.
 */
package com.privorio.sdk.model;

import kotlin.jvm.internal.Intrinsics;

public final class SyncedChargingSession {
    /**
     * Boxed and nullable; equals treats two nulls as equal, and hashCode adds 0 for null.
     */
    private final Long chargingTime;
    private final double energyPerSessionInWh;
    private final double greenEnergyPerSessionInWh;
    private final double midEnergyPerSessionInWh;
    private final double noMidEnergyPerSessionInWh;
    /**
     * Nullable like userId and chargingTime; its hash is 0 when it is null.
     */
    private final String paymentId;
    private final long sessionId;
    private final long startTimeInMillis;
    private final long stopTimeInMillis;
    /**
     * Boxed and nullable, whereas sessionId is a primitive that always has a value.
     */
    private final Long userId;

    /**
     * Order is sessionId, total energy, start, stop, userId, chargingTime, paymentId, then the
     * mid, no-mid and green values. Runs of same-typed neighbours mean swapped arguments still
     * compile.
     */
    public SyncedChargingSession(long sessionId, double energyPerSessionInWh, long startTimeInMillis, long stopTimeInMillis, Long userId, Long chargingTime, String paymentId, double midEnergyPerSessionInWh, double noMidEnergyPerSessionInWh, double greenEnergyPerSessionInWh) {
        this.sessionId = sessionId;
        this.energyPerSessionInWh = energyPerSessionInWh;
        this.startTimeInMillis = startTimeInMillis;
        this.stopTimeInMillis = stopTimeInMillis;
        this.userId = userId;
        this.chargingTime = chargingTime;
        this.paymentId = paymentId;
        this.midEnergyPerSessionInWh = midEnergyPerSessionInWh;
        this.noMidEnergyPerSessionInWh = noMidEnergyPerSessionInWh;
        this.greenEnergyPerSessionInWh = greenEnergyPerSessionInWh;
    }

    public final Long getChargingTime() {
        return this.chargingTime;
    }

    public final double getEnergyPerSessionInWh() {
        return this.energyPerSessionInWh;
    }

    public final double getGreenEnergyPerSessionInWh() {
        return this.greenEnergyPerSessionInWh;
    }

    public final double getMidEnergyPerSessionInWh() {
        return this.midEnergyPerSessionInWh;
    }

    public final double getNoMidEnergyPerSessionInWh() {
        return this.noMidEnergyPerSessionInWh;
    }

    public final String getPaymentId() {
        return this.paymentId;
    }

    public final long getSessionId() {
        return this.sessionId;
    }

    public final long getStartTimeInMillis() {
        return this.startTimeInMillis;
    }

    public final long getStopTimeInMillis() {
        return this.stopTimeInMillis;
    }

    public final Long getUserId() {
        return this.userId;
    }

    /**
     * Compares fields in constructor order and stops at the first difference. The four doubles use
     * Double.compare, so NaN matches NaN and 0.0 differs from -0.0, consistent with the
     * Double.hashCode calls in hashCode.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SyncedChargingSession) {
                SyncedChargingSession syncedChargingSession = (SyncedChargingSession) other;
                if (this.sessionId == syncedChargingSession.sessionId) {
                    if (Double.compare(this.energyPerSessionInWh, syncedChargingSession.energyPerSessionInWh) == 0) {
                        if (this.startTimeInMillis == syncedChargingSession.startTimeInMillis) {
                            if (this.stopTimeInMillis == syncedChargingSession.stopTimeInMillis && Intrinsics.areEqual(this.userId, syncedChargingSession.userId) && Intrinsics.areEqual(this.chargingTime, syncedChargingSession.chargingTime) && Intrinsics.areEqual(this.paymentId, syncedChargingSession.paymentId)) {
                                if (Double.compare(this.midEnergyPerSessionInWh, syncedChargingSession.midEnergyPerSessionInWh) == 0) {
                                    if (Double.compare(this.noMidEnergyPerSessionInWh, syncedChargingSession.noMidEnergyPerSessionInWh) == 0) {
                                        if (Double.compare(this.greenEnergyPerSessionInWh, syncedChargingSession.greenEnergyPerSessionInWh) == 0) {
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Folds in constructor order with multiplier 31 and adds 0 for each null among userId,
     * chargingTime and paymentId. For example, if greenEnergyPerSessionInWh is the only non-zero
     * field and the boxed ones are null, every earlier term is 0. The result is then just
     * Double.hashCode of that value, which is added last without a multiply.
     */
    public int hashCode() {
        int result = ((((((Long.hashCode(this.sessionId) * 31) + Double.hashCode(this.energyPerSessionInWh)) * 31) + Long.hashCode(this.startTimeInMillis)) * 31) + Long.hashCode(this.stopTimeInMillis)) * 31;
        Long userIdValue = this.userId;
        result = (result + (userIdValue != null ? userIdValue.hashCode() : 0)) * 31;
        Long chargingTimeValue = this.chargingTime;
        result = (result + (chargingTimeValue != null ? chargingTimeValue.hashCode() : 0)) * 31;
        String stringResult = this.paymentId;
        // Takes the paymentId hash and stays 0 when paymentId is null.
        int i = 0;
        if (stringResult != null) {
            i = stringResult.hashCode();
        }
        return ((((((result + i) * 31) + Double.hashCode(this.midEnergyPerSessionInWh)) * 31) + Double.hashCode(this.noMidEnergyPerSessionInWh)) * 31) + Double.hashCode(this.greenEnergyPerSessionInWh);
    }

    /**
     * Writes the ten fields in constructor order; null boxed values appear as the text null.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SyncedChargingSession(sessionId=");
        stringBuilder.append(this.sessionId);
        stringBuilder.append(", energyPerSessionInWh=");
        stringBuilder.append(this.energyPerSessionInWh);
        stringBuilder.append(", startTimeInMillis=");
        stringBuilder.append(this.startTimeInMillis);
        stringBuilder.append(", stopTimeInMillis=");
        stringBuilder.append(this.stopTimeInMillis);
        stringBuilder.append(", userId=");
        stringBuilder.append(this.userId);
        stringBuilder.append(", chargingTime=");
        stringBuilder.append(this.chargingTime);
        stringBuilder.append(", paymentId=");
        stringBuilder.append(this.paymentId);
        stringBuilder.append(", midEnergyPerSessionInWh=");
        stringBuilder.append(this.midEnergyPerSessionInWh);
        stringBuilder.append(", noMidEnergyPerSessionInWh=");
        stringBuilder.append(this.noMidEnergyPerSessionInWh);
        stringBuilder.append(", greenEnergyPerSessionInWh=");
        stringBuilder.append(this.greenEnergyPerSessionInWh);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
