package app.evnorel

import app.charger10.ChargerRepository
import app.error4.AppException
import app.result.OperationResult as Outcome
import app.result.firstSuccess
import app.result.hasFailure
import app.result.toSuccess
import app.charger.model.ChargingLocation as DataSource
import bradatra.BradaTraRepository
import pin.PinState
import user2.UserProfileApi as UserProfileRepository
import user.UserType

/**
 * ShouldShowEvnoRelBannerUseCase decides whether the banner of the Bluetooth PIN has to be shown,
 * based on the user type, the PIN state of the charger and the PIN assigned to the charger.
 */
class ShouldShowEvnoRelBannerUseCase(
    private val evnoRelRepository: BradaTraRepository,
    private val chargerRepository: ChargerRepository,
    private val userRepository: UserProfileRepository
) {

    /**
     * No hides the banner. Yes carries the charger's assigned PIN code to show.
     */
    sealed class PinStatus {
        data object No : PinStatus()
        data class Yes(val assignedPin: String) : PinStatus()
    }

    /**
     * The profile is read from the local source. If that fails, the failure is returned before the
     * PIN state or charger is fetched.
     */
    suspend operator fun invoke(): Outcome<AppException, PinStatus> {
        val userType = when (val result = userRepository.fetchProfile(DataSource.Local)) {
            is Outcome.Failure -> return Outcome.failure(result.error)
            is Outcome.Success -> result.value
        }
        // This when covers every UserType. Installers get No without any further fetch.
        when (userType) {
            UserType.END_USER      -> Unit // Continue execute logic
            UserType.INSTALLER     -> return PinStatus.No.toSuccess() // abort when installer
        }

        // Both fetches run one after the other, and the second runs whatever the first returned.
        val pinStateResult = evnoRelRepository.fetchStatus()
        val chargerResult = chargerRepository.getCharger()
        val results = listOf(pinStateResult, chargerResult) // Only fetch bluetooth status and charger if user type is END_USER

        if (hasFailure(results)) {
            return Outcome.failure(results.firstSuccess()!!)
        }
        val pinState = pinStateResult.getOrThrow()
        val charger = chargerResult.getOrThrow()

        // A pinned charger never shows the banner. NotSet shows it only when the charger has an
        // assigned Bluetooth PIN.
        val pinStatus: PinStatus = when (pinState) {
            is PinState.Set -> PinStatus.No
            PinState.NotSet -> charger.evnoRel?.assigned?.let { PinStatus.Yes(it) } ?: PinStatus.No
        }

        return Outcome.success(pinStatus)
    }
}
