package app.login.usecase

import app.charger.model.ChargingLocation
import app.crashreporting.CrashReporter
import app.onboarding4.OnboardingRepository
import app.result.OperationResult as ApiResult

class SetUserLoggedUseCase internal constructor(
    private val loginRepository: OnboardingRepository,
    private val crashReporter : CrashReporter
){
    /**
     * Marks the user logged in, then reads the Local user. A Failure or null value leaves the crash
     * reporter's user id unset.
     */
    suspend operator fun invoke(){
        loginRepository.setUserLogged()
        (loginRepository.loadCachedUser( ChargingLocation.Local) as? ApiResult.Success)?.value?.let {
            crashReporter.setUserId(it.id)
        }
    }
}
