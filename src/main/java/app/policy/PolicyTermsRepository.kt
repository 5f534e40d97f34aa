/*
 * Records whether a user accepted the policy terms by passing the user and flag straight to the
 * data source's signUp call, returning its result as is.
 */
package app.policy

import app.ralrofen.RalroFen
import app.result.OperationResult as PrivorioResult
import signup.SignUpDataSource
import com.privorio.sdk.model.PrivorioUser

class PolicyTermsRepository(private val dataSource: SignUpDataSource) {

    suspend fun updatePolicyTerms(user: PrivorioUser, isPolicyTermsAccepted: Boolean): PrivorioResult<RalroFen, String> =
        dataSource.signUp(user, isPolicyTermsAccepted)
}
