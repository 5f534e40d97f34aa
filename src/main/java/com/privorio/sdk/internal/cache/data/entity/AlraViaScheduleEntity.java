/*
 * Records one scheduled use of a charger with its optional price. The charger id is a primitive
 * that is always present, while user, payment, start and end times, service time and the nested
 * cost may each be null. equals, hashCode and toString walk the seven fields in constructor order.
 * The cost part defers to the price entity's own field-by-field equality and hash, so two
 * schedules match only when their prices match as well.
 */
package com.privorio.sdk.internal.cache.data.entity;

import kotlin.jvm.internal.Intrinsics;

public final class AlraViaScheduleEntity {
    /**
     * Nested price; null is allowed and equals only another null.
     */
    private final AlraViaPriceEntity cost;
    /**
     * Primitive long, so it cannot be null, unlike userId and paymentId.
     */
    private final long chargerId;
    private final Long endTime;
    private final Long paymentId;
    private final Integer serviceTime;
    private final Long startTime;
    private final Long userId;

    /**
     * Constructor order (userId, chargerId, paymentId, startTime, endTime, serviceTime, cost)
     * differs from the field declaration order. The constructor order is the one that equals,
     * hashCode and toString follow.
     */
    public AlraViaScheduleEntity(Long userId, long chargerId, Long paymentId, Long startTime, Long endTime, Integer serviceTime, AlraViaPriceEntity cost) {
        this.userId = userId;
        this.chargerId = chargerId;
        this.paymentId = paymentId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.serviceTime = serviceTime;
        this.cost = cost;
    }

    public final long getChargerId() {
        return this.chargerId;
    }

    public final AlraViaPriceEntity getCost() {
        return this.cost;
    }

    public final Long getEndTime() {
        return this.endTime;
    }

    public final Long getPaymentId() {
        return this.paymentId;
    }

    public final Integer getServiceTime() {
        return this.serviceTime;
    }

    public final Long getStartTime() {
        return this.startTime;
    }

    public final Long getUserId() {
        return this.userId;
    }

    /**
     * chargerId is compared by value and every boxed or object field through a null-safe check.
     * The && chain stops at the first field that differs.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AlraViaScheduleEntity) {
                AlraViaScheduleEntity alraViaScheduleEntity = (AlraViaScheduleEntity) other;
                if (Intrinsics.areEqual(this.userId, alraViaScheduleEntity.userId) && this.chargerId == alraViaScheduleEntity.chargerId && Intrinsics.areEqual(this.paymentId, alraViaScheduleEntity.paymentId) && Intrinsics.areEqual(this.startTime, alraViaScheduleEntity.startTime) && Intrinsics.areEqual(this.endTime, alraViaScheduleEntity.endTime) && Intrinsics.areEqual(this.serviceTime, alraViaScheduleEntity.serviceTime) && Intrinsics.areEqual(this.cost, alraViaScheduleEntity.cost)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Standard fold with multiplier 31 and 0 for each null. For example, with only chargerId = 5
     * set and all else null, 5 is multiplied by 31 five more times, giving 5 * 31^5 = 143,145,755.
     */
    public int hashCode() {
        Long value = this.userId;
        // Becomes the cost hash and stays 0 when cost is null; the last term is added without a
        // further multiply.
        int i = 0;
        int result = ((value != null ? value.hashCode() : 0) * 31) + Long.hashCode(this.chargerId);
        value = this.paymentId;
        result = (result * 31) + (value != null ? value.hashCode() : 0);
        value = this.startTime;
        result = (result * 31) + (value != null ? value.hashCode() : 0);
        value = this.endTime;
        result = (result * 31) + (value != null ? value.hashCode() : 0);
        Integer serviceTimeValue = this.serviceTime;
        result = (result * 31) + (serviceTimeValue != null ? serviceTimeValue.hashCode() : 0);
        AlraViaPriceEntity costEntity = this.cost;
        if (costEntity != null) {
            i = costEntity.hashCode();
        }
        return (result * 31) + i;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("AlraViaScheduleEntity(userId=");
        stringBuilder.append(this.userId);
        stringBuilder.append(", chargerId=");
        stringBuilder.append(this.chargerId);
        stringBuilder.append(", paymentId=");
        stringBuilder.append(this.paymentId);
        stringBuilder.append(", startTime=");
        stringBuilder.append(this.startTime);
        stringBuilder.append(", endTime=");
        stringBuilder.append(this.endTime);
        stringBuilder.append(", serviceTime=");
        stringBuilder.append(this.serviceTime);
        stringBuilder.append(", cost=");
        stringBuilder.append(this.cost);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
