/*
 * Assigns the given presenter directly to the activity's presenter field, replacing any earlier
 * value.
 */
package com.privorio.charger_schedules.add_edit.presentation;

public final class SchedulesAddEditFieldInjector {
    public static void injectField(SchedulesAddEditActivity instance, SchedulesAddEditPresenter value) {
        instance.presenter = value;
    }

}
