package quabero.sollevan.di

import android.app.Activity
import app.charger.regulation.RegulationRepository
import app.quabero.sollevan.GetCalnoRaFeaturesUseCase
import com.privorio.obmerel.charger_dynamic_grid_codes.features.presentation.ChargerCalnoRaFeaturesActivity
import dagger.Module
import dagger.Provides

@Module
object ChargerCalnoRaFeaturesModule {

    /**
     * Unchecked cast: it throws ClassCastException unless the bound Activity is
     * ChargerCalnoRaFeaturesActivity, so install this module only for that screen.
     */
    @Provides
    fun toFeaturesActivity(activity: Activity): ChargerCalnoRaFeaturesActivity =
        activity as ChargerCalnoRaFeaturesActivity

    @Provides
    fun provideFeaturesController(repository: RegulationRepository): GetCalnoRaFeaturesUseCase =
        GetCalnoRaFeaturesUseCase(repository)
}
