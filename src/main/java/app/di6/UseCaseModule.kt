/*
 * Builds use-case and helper objects by handing the caller's dependencies straight to their
 * constructors. It holds no state and caches nothing, so each call returns a new instance. Some
 * factories take no arguments. The rest take one or two repositories, clients, use cases or a
 * provider and pass them through unchanged. Wiring order matters only where one built object is
 * itself an argument to another.
 */
package app.di6

import app.charger8.AdminAreaLookup
import app.callback.CallbackRequest
import app.charger13.ChargerProvider
import app.charger.regulation.RegulationRepository
import app.quabero.sollevan.GetCalnoRaConfigUseCase
import app.firmwareupdate.FirmwareUpdater
import app.login.usecase.ForgotPasswordUseCase
import app.login.usecase.LoginUseCase
import app.onboarding4.OnboardingRepository
import app.schedules.usecase.ScheduleOverlapChecker
import app.schedules.usecase.SuggestedScheduleLabelMapper
import app.sessions.domain.GetChargerSessionOverviewUseCase
import app.sessions.domain.GetCalbeRixUseCase
import app.sessions.domain.GetGroupedCalbeRixUseCase
import app.social.usecase.CheckEmailUseCase
import app.social.usecase.SocialSignInUseCase
import app.social.usecase.SocialSignUpUseCase
import app.socialauth.SocialAuthClient
import charger.history.data.SessionHistoryRepository
import com.privorio.commons.presentation.location_picker.LocationRepository
import com.privorio.commons.presentation.location_picker.LocationPickerManagerImpl as LocationRepositoryImpl
import domain.charger.config.ChargingConfigRepository
import domain.charger.config.usecase.GetChargingConfigUseCase
import domain.charger.config.usecase.ObserveChargingConfigUseCase
import domain.charger.config.usecase.UpdateChargingConfigUseCase
import domain.country.usecase.GetCountriesUseCase
import domain.country.usecase.GetStatesByCountryUseCase

internal object UseCaseModule {

    /**
     * The parameters are declared as states-by-country first, then countries. The constructor
     * below expects them in the opposite order.
     */
    fun createLocationPickerPresenter(
        getCountriesAndStatesUseCase: GetStatesByCountryUseCase,
        getCountriesUseCase: GetCountriesUseCase,
    ): LocationRepository {
        // Arguments are swapped relative to the parameter list, so the countries use case lands in
        // the first constructor slot and the states lookup in the second.
        return LocationRepositoryImpl(getCountriesUseCase, getCountriesAndStatesUseCase)
    }

    /**
     * The checker takes no dependencies, so every call yields an independent object.
     */
    fun createSessionStore(): ScheduleOverlapChecker {
        return ScheduleOverlapChecker()
    }

    /**
     * The caller must build a SocialSignInUseCase before calling this, because the returned
     * sign-up use case receives it alongside the auth client.
     */
    fun createSocialSignInPresenter(
        repository: SocialAuthClient,
        socialSignInUseCase: SocialSignInUseCase
    ): SocialSignUpUseCase {
        return SocialSignUpUseCase(repository, socialSignInUseCase)
    }

    /**
     * The mapper is built with no dependencies.
     */
    fun createAnalyticsTracker(): SuggestedScheduleLabelMapper {
        return SuggestedScheduleLabelMapper()
    }

    // ---------------------------------------------------------------------------
    // UseCases
    // ---------------------------------------------------------------------------

    fun createLoginUseCase(repository: OnboardingRepository): LoginUseCase {
        return LoginUseCase(repository)
    }

    /**
     * This factory takes the same OnboardingRepository type as createLoginUseCase. Callers can
     * share one repository instance between both.
     */
    fun createAccountUseCase(repository: OnboardingRepository): ForgotPasswordUseCase {
        return ForgotPasswordUseCase(repository)
    }

    /**
     * The lookup is built from a CallbackRequest passed in as its repository.
     */
    fun createCyviLix(repository: CallbackRequest): AdminAreaLookup {
        return AdminAreaLookup(repository)
    }

    /**
     * The get, update and observe factories below all accept a ChargingConfigRepository. Passing
     * them one instance gives them a common source.
     */
    fun createVehicleUseCase(repository: ChargingConfigRepository): GetChargingConfigUseCase {
        return GetChargingConfigUseCase(repository)
    }

    fun createVehicleListUseCase(repository: ChargingConfigRepository): UpdateChargingConfigUseCase {
        return UpdateChargingConfigUseCase(repository)
    }

    fun createVehicleDetailUseCase(repository: ChargingConfigRepository): ObserveChargingConfigUseCase {
        return ObserveChargingConfigUseCase(repository)
    }

    /**
     * The three session-history factories each take a SessionHistoryRepository. Nothing here
     * shares an instance between them, so sharing is the caller's choice.
     */
    fun createPaymentUseCase(repository: SessionHistoryRepository): GetCalbeRixUseCase {
        return GetCalbeRixUseCase(repository)
    }

    fun createPaymentHistoryUseCase(repository: SessionHistoryRepository): GetChargerSessionOverviewUseCase {
        return GetChargerSessionOverviewUseCase(repository)
    }

    fun createPaymentMethodUseCase(repository: SessionHistoryRepository): GetGroupedCalbeRixUseCase {
        return GetGroupedCalbeRixUseCase(repository)
    }

    /**
     * This takes the same SocialAuthClient type that createSocialSignInPresenter passes to
     * SocialSignUpUseCase.
     */
    fun createSocialLoginUseCase(repository: SocialAuthClient): CheckEmailUseCase {
        return CheckEmailUseCase(repository)
    }

    fun createSettingsUseCase(
        repository: RegulationRepository
    ): GetCalnoRaConfigUseCase {
        return GetCalnoRaConfigUseCase(repository)
    }

    /**
     * The updater wraps whatever ChargerProvider the caller supplies.
     */
    fun createDeviceInfoProvider(provider: ChargerProvider): FirmwareUpdater {
        return FirmwareUpdater(provider)
    }
}
