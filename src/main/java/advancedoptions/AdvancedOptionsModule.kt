/*
 * Builds the objects for the advanced-options screen. It narrows a plain Activity to
 * ChargerAdvancedOptionsActivity, and it builds an UpdateAvailabilityChecker and a
 * FirmwareUpdater, each from the same ChargerProvider.
 */
package advancedoptions

import android.app.Activity
import app.charger13.ChargerProvider
import solrano.domain.FirmwareUpdater
import solrano.domain.UpdateAvailabilityChecker
import com.privorio.obmerel.charger_advanced_options.presentation.ChargerAdvancedOptionsActivity

object AdvancedOptionsModule {

    internal fun asAdvancedOptionsActivity(activity: Activity): ChargerAdvancedOptionsActivity {
        // The cast throws ClassCastException if any other Activity type is passed.
        return activity as ChargerAdvancedOptionsActivity
    }

    fun provideAdvancedOptionsViewModel(provider: ChargerProvider): UpdateAvailabilityChecker {
        return UpdateAvailabilityChecker(provider)
    }

    fun provideAdvancedOptionsUseCase(provider: ChargerProvider): FirmwareUpdater {
        return FirmwareUpdater(provider)
    }
}
