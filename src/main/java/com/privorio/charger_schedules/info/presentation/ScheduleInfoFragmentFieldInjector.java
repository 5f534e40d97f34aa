/*
 * Assigns the given presenter directly to the fragment's presenter field, replacing any earlier
 * value.
 */
package com.privorio.charger_schedules.info.presentation;

public final class ScheduleInfoFragmentFieldInjector {
    public static void injectField(ScheduleModeFragment instance, ScheduleInfoPresenter value) {
        instance.presenter = value;
    }

}
