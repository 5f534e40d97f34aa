/*
 * Builds a ScheduleModeFragment for a given parent Fragment by having
 * ChargerSchedulesInfoModule.INSTANCE convert it, then passing that result through
 * ProviderFactory.create.
 */
package app.schedule5;

import com.privorio.charger_schedules.info.presentation.ScheduleModeFragment;

import app.inject.FactoryProvider;
import app.inject.ProviderFactory;

import androidx.fragment.app.Fragment;

public final class ChargerScheduleInfoPresenterFactory implements FactoryProvider<ScheduleModeFragment> {
    public static ScheduleModeFragment create(Fragment parentFragment) {
        return ProviderFactory.create(ChargerSchedulesInfoModule.INSTANCE.toInfoFragment(parentFragment));
    }
}
