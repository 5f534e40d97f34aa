/*
 * Adds an isActive check for PrivorioAlraViaSchedule that compares its start and end times with
 * the current time read from TimeUtils.
 */
package com.privorio.sdk.model;

import com.privorio.util.time.TimeUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PrivorioAlraViaScheduleKt {
    // Active once the start has passed and until one minute after the end.
    public static final boolean isActive(@NotNull PrivorioAlraViaSchedule privorioAlraViaSchedule) {
        // Throws when called with a null schedule.
        Intrinsics.checkNotNullParameter(privorioAlraViaSchedule, "$this$isActive");
        Long scheduleStartDateInMillis = privorioAlraViaSchedule.getScheduleStartDateInMillis();
        long endLimit = 0;
        // A missing start becomes 0. A missing end leaves endLimit at 0.
        long start = scheduleStartDateInMillis != null ? scheduleStartDateInMillis.longValue() : 0;
        Long scheduleEndDateInMillis = privorioAlraViaSchedule.getScheduleEndDateInMillis();
        if (scheduleEndDateInMillis != null) {
            endLimit = 60000 + scheduleEndDateInMillis.longValue();
        }
        long now = TimeUtils.TimeFormatter2.nowInMillis();
        // True only when start < now < end + 60000. With start 1000, end 5000 and now 65000, the
        // limit equals now, so the result is false. A null end gives a limit of 0, which yields
        // false for any positive now.
        if (start + 1 > now || endLimit <= now) {
            return false;
        }
        return true;
    }
}
