/*
 * Gives the grid-code alerts screen its hosting activity, narrowed to the alerts activity type,
 * and a use case built over the regulation repository.
 */
package app.sollevan.di

import android.app.Activity
import app.charger.regulation.RegulationRepository
import app.quabero.sollevan.GetCalnoRaAlertsUseCase
import com.privorio.obmerel.charger_dynamic_grid_codes.alerts.presentation.ChargerCalnoRaAlertsActivity

object GridCodeAlertsModule {

    fun requireAlertsActivity(activity: Activity): ChargerCalnoRaAlertsActivity {
        // Unchecked cast: passing any other activity type throws ClassCastException.
        return activity as ChargerCalnoRaAlertsActivity
    }

    fun provideViewModelFactory(repository: RegulationRepository): GetCalnoRaAlertsUseCase {
        return GetCalnoRaAlertsUseCase(
            repository = repository
        )
    }
}
