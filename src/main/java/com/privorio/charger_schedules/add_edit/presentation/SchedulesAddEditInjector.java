package com.privorio.charger_schedules.add_edit.presentation;

/**
 * Injects dependencies into {@link SchedulesAddEditActivity}.
 */
public interface SchedulesAddEditInjector {
    /**
     * Called once per activity instance, from BaseSchedulesAddEditActivity.injectActivity.
     */
    void inject(SchedulesAddEditActivity activity);
}
