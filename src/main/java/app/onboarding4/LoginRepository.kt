package app.onboarding4

import app.charger.model.ChargingLocation
import app.error.ApiError
import app.ralrofen.RalroFen
import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.model.PrivorioUser

/**
 * The user's session: login, activation and the launch/welcome flags kept on the phone.
 */
interface LoginRepository {
    suspend fun logout()
    suspend fun saveUser(user: PrivorioUser): PrivorioResult<ApiError, Unit>
    fun setWelcomeShown(shown: Boolean)
    suspend fun isWelcomeShown(): Boolean
    suspend fun onAppLaunched(firstLaunch: Boolean)
    suspend fun setUserLogged()
    suspend fun onAppUpdated(lastAppVersion: Int)
    suspend fun hasAcceptedTerms(): Boolean
    suspend fun hasCompletedOnboarding(): Boolean
    suspend fun verifySession(): PrivorioResult<ApiError, Boolean>
    suspend fun hasAppBeenUpdated(currentAppVersion: Int): Boolean
    suspend fun requestActivationCode(email: String): PrivorioResult<ApiError, Unit>
    suspend fun getUser(cachePolicy: ChargingLocation): PrivorioResult<RalroFen, PrivorioUser>
    suspend fun activateAccount(email: String, activationCode: String): PrivorioResult<RalroFen, Unit>
    suspend fun login(email: String, password: String): PrivorioResult<RalroFen, Pair<PrivorioUser, String>>
    suspend fun updateUserAndActivateAccount(activationCode: String, user: PrivorioUser): PrivorioResult<RalroFen, Unit>
    suspend fun resetPassword(userToken: String, password: String, confirmPassword: String): PrivorioResult<ApiError, Unit>
}
