/*
 * Builds objects for the log-detail screen. It narrows a plain Activity to
 * ChargerEvleViaLogDetailActivity and builds a GetCalnoRaLogDetailUseCase on the given
 * RegulationRepository.
 */
package evlevia

import android.app.Activity
import app.charger.regulation.RegulationRepository
import app.quabero.sollevan.GetCalnoRaLogDetailUseCase
import com.privorio.obmerel.charger_dynamic_grid_codes.logs.presentation.ChargerEvleViaLogDetailActivity

object EvleViaLogModule {

    fun asEvleViaLogDetailActivity(activity: Activity): ChargerEvleViaLogDetailActivity {
        // The cast throws ClassCastException for any other Activity type.
        return activity as ChargerEvleViaLogDetailActivity
    }

    fun provideEvleViaLogViewModel(repository: RegulationRepository): GetCalnoRaLogDetailUseCase {
        return GetCalnoRaLogDetailUseCase(repository)
    }
}
