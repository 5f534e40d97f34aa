/*
 * Supplies the dependencies for the charger installation options screen: the concrete activity,
 * its presenter, a status use case and a settings repository, each built directly from the
 * argument it is given.
 */
package charger.installation.di

import android.app.Activity
import app.analytics.Analytics
import app.quabero.sollevan.GetCalnoRaStatusUseCase
import app.charger.regulation.RegulationRepository
import app.settings.SettingsRepositoryImpl
import com.privorio.obmerel.charger_installation_options.presentation.ChargerInstallationOptionsActivity
import com.privorio.obmerel.charger_installation_options.presentation.ChargerInstallationOptionsPresenter2
import domain.charger.config.ChargingConfigRepository

object ChargerInstallationOptionsModule {

    /**
     * The cast throws a ClassCastException if the activity passed in is not a
     * ChargerInstallationOptionsActivity.
     */
    fun provideChargerInstallationOptionsActivity(activity: Activity) =
        activity as ChargerInstallationOptionsActivity

    fun provideChargerInstallationOptionsPresenter(
        analytics: Analytics,
    ) = ChargerInstallationOptionsPresenter2(analytics)

    /**
     * Despite its name, this returns a GetCalnoRaStatusUseCase wrapping the regulation repository.
     */
    fun provideChargerRepository(repository: RegulationRepository) =
        GetCalnoRaStatusUseCase(repository)

    fun provideSettingsRepository(repository: ChargingConfigRepository) =
        SettingsRepositoryImpl(repository)
}
