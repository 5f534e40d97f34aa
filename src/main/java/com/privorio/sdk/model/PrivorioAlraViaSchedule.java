/*
 * Mutable record of a charger booking: a charger id, optional payment and user ids, start and end
 * times in milliseconds, a service time in seconds and an optional PrivorioAlraViaPrice cost. The
 * charger id and user id have no setters, while the other five fields can be replaced after
 * construction. Because equals and hashCode read every field, a setter call changes both results,
 * so an instance must not be changed while it sits in a hash-based set or serves as a map key.
 */
package com.privorio.sdk.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PrivorioAlraViaSchedule {
  /**
   * Primitive, so it is never null and always takes part in equality and hashing as a number.
   */
  private long chargerId;
  @Nullable private PrivorioAlraViaPrice cost;
  @Nullable private Long paymentId;
  @Nullable private Long scheduleEndDateInMillis;
  @Nullable private Long scheduleStartDateInMillis;
  @Nullable private Integer serviceTimeInSeconds;
  @Nullable private Long userId;

  /**
   * Every value except chargerId may be null. Nothing here checks that the start precedes the end
   * or that serviceTimeInSeconds matches their difference.
   */
  public PrivorioAlraViaSchedule(long chargerId, @Nullable Long paymentId, @Nullable Long userId,
      @Nullable Long scheduleStartDateInMillis, @Nullable Long scheduleEndDateInMillis,
      @Nullable Integer serviceTimeInSeconds, @Nullable PrivorioAlraViaPrice cost) {
    this.chargerId = chargerId;
    this.paymentId = paymentId;
    this.userId = userId;
    this.scheduleStartDateInMillis = scheduleStartDateInMillis;
    this.scheduleEndDateInMillis = scheduleEndDateInMillis;
    this.serviceTimeInSeconds = serviceTimeInSeconds;
    this.cost = cost;
  }

  public final long getChargerId() {
    return this.chargerId;
  }

  @Nullable
  public final PrivorioAlraViaPrice getCost() {
    return this.cost;
  }

  @Nullable
  public final Long getPaymentId() {
    return this.paymentId;
  }

  @Nullable
  public final Long getScheduleEndDateInMillis() {
    return this.scheduleEndDateInMillis;
  }

  @Nullable
  public final Long getScheduleStartDateInMillis() {
    return this.scheduleStartDateInMillis;
  }

  @Nullable
  public final Integer getServiceTimeInSeconds() {
    return this.serviceTimeInSeconds;
  }

  @Nullable
  public final Long getUserId() {
    return this.userId;
  }

  public final void setCost(@Nullable PrivorioAlraViaPrice cost) {
    this.cost = cost;
  }

  public final void setPaymentId(@Nullable Long paymentId) {
    this.paymentId = paymentId;
  }

  public final void setScheduleEndDateInMillis(@Nullable Long scheduleEndDateInMillis) {
    this.scheduleEndDateInMillis = scheduleEndDateInMillis;
  }

  public final void setScheduleStartDateInMillis(@Nullable Long scheduleStartDateInMillis) {
    this.scheduleStartDateInMillis = scheduleStartDateInMillis;
  }

  public final void setServiceTimeInSeconds(@Nullable Integer serviceTimeInSeconds) {
    this.serviceTimeInSeconds = serviceTimeInSeconds;
  }

  // Arguments whose bit is set in the mask are replaced by null.
  public PrivorioAlraViaSchedule(long chargerId, Long paymentId, Long userId, Long scheduleStartDateInMillis, Long scheduleEndDateInMillis, Integer serviceTimeInSeconds, PrivorioAlraViaPrice cost, int mask, DefaultConstructorMarker defaultConstructorMarker) {
    // Bit 2 clears paymentId, 8 the start, 16 the end, 32 the service time and 64 the cost. For
    // example, mask 72 (64 + 8) yields a schedule with no start and no cost, while the other
    // arguments are kept as passed.
    this(chargerId, (mask & 2) != 0 ? null : paymentId, userId, (mask & 8) != 0 ? null : scheduleStartDateInMillis, (mask & 16) != 0 ? null : scheduleEndDateInMillis, (mask & 32) != 0 ? null : serviceTimeInSeconds, (mask & 64) != 0 ? null : cost);
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this != obj) {
      if (obj instanceof PrivorioAlraViaSchedule) {
        PrivorioAlraViaSchedule privorioAlraViaSchedule = (PrivorioAlraViaSchedule) obj;
        // The boxed Long and Integer fields go through Intrinsics.areEqual, which treats two nulls
        // as equal and otherwise calls equals. Boxed values are therefore compared by value, not
        // by reference.
        if (this.chargerId != privorioAlraViaSchedule.chargerId || !Intrinsics.areEqual(this.paymentId, privorioAlraViaSchedule.paymentId) || !Intrinsics.areEqual(this.userId, privorioAlraViaSchedule.userId) || !Intrinsics.areEqual(this.scheduleStartDateInMillis, privorioAlraViaSchedule.scheduleStartDateInMillis) || !Intrinsics.areEqual(this.scheduleEndDateInMillis, privorioAlraViaSchedule.scheduleEndDateInMillis) || !Intrinsics.areEqual(this.serviceTimeInSeconds, privorioAlraViaSchedule.serviceTimeInSeconds) || !Intrinsics.areEqual(this.cost, privorioAlraViaSchedule.cost)) {
          return false;
        }
        return true;
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each null field adds 0 before the next multiplication by 31. For example, a schedule with
    // only chargerId set hashes to Long.hashCode(chargerId) multiplied by 31 six times, with
    // normal int wrap-around.
    int m2 = ((Long.hashCode(this.chargerId)) * 31);
    Long l = this.paymentId;
    int m3 = ((m2 + (l != null ? l.hashCode() : 0)) * 31);
    Long l2 = this.userId;
    int m4 = ((m3 + (l2 != null ? l2.hashCode() : 0)) * 31);
    Long l3 = this.scheduleStartDateInMillis;
    int m5 = ((m4 + (l3 != null ? l3.hashCode() : 0)) * 31);
    Long l4 = this.scheduleEndDateInMillis;
    int m6 = ((m5 + (l4 != null ? l4.hashCode() : 0)) * 31);
    Integer num = this.serviceTimeInSeconds;
    int m7 = ((m6 + (num != null ? num.hashCode() : 0)) * 31);
    PrivorioAlraViaPrice privorioAlraViaPrice = this.cost;
    // The cost contributes through PrivorioAlraViaPrice.hashCode, so two schedules with equal but
    // distinct cost objects still hash alike.
    return m7 + (privorioAlraViaPrice != null ? privorioAlraViaPrice.hashCode() : 0);
  }

  @Override
  @NotNull
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("PrivorioAlraViaSchedule(chargerId=");
    sb.append(this.chargerId);
    sb.append(", paymentId=");
    sb.append(this.paymentId);
    sb.append(", userId=");
    sb.append(this.userId);
    sb.append(", scheduleStartDateInMillis=");
    sb.append(this.scheduleStartDateInMillis);
    sb.append(", scheduleEndDateInMillis=");
    sb.append(this.scheduleEndDateInMillis);
    sb.append(", serviceTimeInSeconds=");
    sb.append(this.serviceTimeInSeconds);
    sb.append(", cost=");
    sb.append(this.cost);
    sb.append(")");
    return sb.toString();
  }
}
