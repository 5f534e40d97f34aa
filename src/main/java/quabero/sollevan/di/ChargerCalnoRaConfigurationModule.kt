/*
 * Supplies Dagger bindings for the CalnoRa configuration screen, narrowing the bound Activity and
 * building the feature-setting use case over the regulation repository.
 */
package quabero.sollevan.di

import android.app.Activity
import app.charger.regulation.RegulationRepository
import app.quabero.sollevan.SetCalnoRaFeatureUseCase
import com.privorio.obmerel.charger_dynamic_grid_codes.features.presentation.ChargerCalnoRaFeatureConfigurationActivity
import dagger.Module
import dagger.Provides

@Module
object ChargerCalnoRaConfigurationModule {

    /**
     * The cast throws ClassCastException unless the bound Activity is
     * ChargerCalnoRaFeatureConfigurationActivity.
     */
    @Provides
    fun toConfigurationActivity(activity: Activity): ChargerCalnoRaFeatureConfigurationActivity =
        activity as ChargerCalnoRaFeatureConfigurationActivity

    @Provides
    fun provideConfigurationController(repository: RegulationRepository): SetCalnoRaFeatureUseCase =
        SetCalnoRaFeatureUseCase(repository)
}
