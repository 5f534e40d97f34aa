package app.auth3

import app.ralrofen.RalroFen
import app.policy.PolicyTermsRepository
import app.result.OperationResult
import app.signup.SignUpModel
import app.signup.toPrivorioUser as toUser

/**
 * Use case handles logic of registration policy terms.
 */
class SignUpUseCase(private val repository: PolicyTermsRepository) {

    /**
     * [signUpData] Data of the user filled in SignUp process
     */
    suspend fun signUp(signUpData: SignUpModel): OperationResult<RalroFen, String> {
        val user = signUpData.toUser()
        // Sign-up is done by updating policy terms with the user and the privacy choice; the
        // repository result is returned unchanged.
        return repository.updatePolicyTerms(
            user,
            signUpData.isRegisterPrivacyPicked
        )
    }
}
