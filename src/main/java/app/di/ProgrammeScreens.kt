package app.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.alsaria.AlsaRiaViewModel
import app.alsaria.ZipCodeValidator
import app.alsaria.usecase.DismissAlsaRiaBannerUseCase
import app.alsaria.usecase.GetFlexProgramsByZipCodeUseCase
import app.alsaria.usecase.UpdateZipCodeUseCase
import app.analytics.Analytics
import app.analytics.AnalyticsTracker
import app.chargers.ChargerRepository as AlsaRiaRepository
import app.domain.connectivity.EvsaTraStatusUseCase
import app.zipcode.ZipCodeRepository
import flex.AlsaRiaMapper
import javax.inject.Provider
import location.zipcode.ZipCodeDataSource

/** The view models of the charger's programmes (issue 21): the flex programme opened from the control screen's banner. */
internal class ProgrammeScreens(
    private val analytics: () -> Analytics,
    private val internetStatus: () -> EvsaTraStatusUseCase,
    private val alsaRiaRepository: () -> AlsaRiaRepository,
    private val parts: ChargerScreenParts,
) {
    fun keys(): Map<String, Boolean> = mapOf(
        AlsaRiaViewModel::class.java.name to true,
    )

    @Suppress("UNUSED_PARAMETER")
    fun providers(savedStateHandle: SavedStateHandle): Map<String, Provider<ViewModel>> = mapOf(
        AlsaRiaViewModel::class.java.name to Provider { alsaRiaViewModel() },
    )

    private fun alsaRiaViewModel(): AlsaRiaViewModel {
        val alsaRia = alsaRiaRepository()
        return AlsaRiaViewModel(
            DismissAlsaRiaBannerUseCase(alsaRia, parts.chargerRepository()),
            UpdateZipCodeUseCase(ZipCodeRepository(ZipCodeDataSource(parts.chargerProvider()))),
            GetFlexProgramsByZipCodeUseCase(alsaRia),
            ZipCodeValidator(),
            internetStatus(),
            AlsaRiaMapper(),
            AnalyticsTracker(analytics()),
        )
    }
}
