package com.privorio.charger_schedules.info.presentation;

/**
 * Injects dependencies into {@link ScheduleModeFragment}.
 */
public interface ScheduleInfoFragmentInjector {
    /**
     * Called once per fragment instance, from BaseScheduleInfoFragment.injectFragment.
     */
    void inject(ScheduleModeFragment fragment);
}
