package com.privorio.charger_schedules.info.presentation;

/**
 * Injects dependencies into {@link ScheduleInfoActivity}.
 */
public interface ScheduleInfoActivityInjector {
    /**
     * Called once per activity instance, from BaseScheduleInfoActivity.injectActivity.
     */
    void inject(ScheduleInfoActivity activity);
}
