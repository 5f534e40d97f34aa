/*
 * Dagger module that exposes the bound Activity as ChargerEvleViaActivity and builds four
 * regulation use cases, each wrapping the injected RegulationRepository.
 */
package app.di7

import android.app.Activity
import app.charger.regulation.RegulationRepository
import app.quabero.sollevan.GetCalnoRaLogsUseCase
import app.quabero.sollevan.GetCalnoRaRegulationsUseCase
import app.quabero.sollevan.SetCalnoRaRegulationUseCase
import app.quabero.sollevan.SetDynamicGridEnabledUseCase
import com.privorio.obmerel.charger_dynamic_grid_codes.base.presentation.ChargerEvleViaActivity
import dagger.Module
import dagger.Provides

/**
 * Declared as an object, so Dagger can call its provider functions without creating a module
 * instance.
 */
@Module
internal object ChargerEvleViaModule {

    /**
     * This cast only works when the bound Activity is a ChargerEvleViaActivity. Any other
     * activity throws ClassCastException at provision time.
     */
    @Provides
    fun castActivity(activity: Activity): ChargerEvleViaActivity =
        activity as ChargerEvleViaActivity

    /**
     * With no scope annotation, Dagger calls this method on every request, so each consumer
     * receives its own use case object.
     */
    @Provides
    fun providesGetCalnoRaLogsUseCase(repository: RegulationRepository): GetCalnoRaLogsUseCase =
        GetCalnoRaLogsUseCase(repository)

    @Provides
    fun providesGetCalnoRaRegulationsUseCase(repository: RegulationRepository): GetCalnoRaRegulationsUseCase =
        GetCalnoRaRegulationsUseCase(repository)

    /**
     * The return type sits on the following line. Each use case needs nothing but the repository.
     */
    @Provides
    fun providesSetCalnoRaRegulationUseCase(repository: RegulationRepository):
            SetCalnoRaRegulationUseCase = SetCalnoRaRegulationUseCase(repository)

    @Provides
    fun providesSetDynamicGridEnabledUseCase(repository: RegulationRepository):
            SetDynamicGridEnabledUseCase = SetDynamicGridEnabledUseCase(repository)

}
