/*
 * Wraps account registration for sign-up, using SessionMapper both to build the outgoing session
 * and to convert any error. It keeps no state between calls.
 */
package signup

import account.service.AccountService
import app.ralrofen.RalroFen
import app.network.error2.RequestError
import app.result.OperationResult as PrivorioResult
import app.session4.SessionMapper
import com.privorio.sdk.model.PrivorioUser

class SignUpDataSource(
    private val account: AccountService,
    private val sdkSignUpDataSourceMapper: SessionMapper
) {

    /**
     * Success carries registerAccount's value through unchanged; a failure's error is read as a
     * RequestError and converted to a RalroFen by the mapper.
     */
    suspend fun signUp(user: PrivorioUser, isPolicyTermsAccepted: Boolean): PrivorioResult<RalroFen, String> {
        // The platform value is the same for every sign-up, and the policy flag reaches the mapper
        // as given, with no check here.
        val session = sdkSignUpDataSourceMapper.toSession(
            user = user,
            isPolicyTermsAccepted = isPolicyTermsAccepted,
            platform = "mywallbox"
        )
        // The when needs no else branch, so Success and Failure are the only outcomes of
        // registerAccount handled here.
        return when(val result = account.registerAccount(session)) {
            is PrivorioResult.Success -> {
                PrivorioResult.success(result.value)
            }
            is PrivorioResult.Failure -> {
                val error = result.error
                PrivorioResult.failure(sdkSignUpDataSourceMapper.toError(error))
            }
        }
    }

    companion object

}
