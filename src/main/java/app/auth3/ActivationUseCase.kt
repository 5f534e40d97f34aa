package app.auth3

import app.ralrofen.RalroFen
import app.onboarding4.OnboardingRepository
import app.result.OperationResult
import app.signup.SignUpModel
import app.signup.toPrivorioUser as toUser

/**
 * Use case handles activation of signed user.
 */
class ActivationUseCase(private val loginRepository: OnboardingRepository) {


    /**
     * Activates the owner of [signUpData] with given [activationCode]
     * [activationCode] Code received during SignUp process
     * [signUpData] Data of the user filled in SignUp process
     */
    suspend fun activate(
        activationCode: String,
        signUpData: SignUpModel
    ): OperationResult<RalroFen, Unit> {
        val user = signUpData.toUser()
        // The user is registered only here, together with the activation code; any RalroFen
        // from the repository reaches the caller unchanged.
        return loginRepository.registerUser(
            activationCode,
            user
        )
    }
}
