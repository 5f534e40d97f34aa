/*
 * Implements OnboardingRepository by forwarding login, account and app-launch calls to a
 * LoginDataSource, a preferences-backed login store and a preferences-backed user store. Session
 * teardown touches both login sources. User loading chooses remote or cached data by the given
 * ChargingLocation, and writes a fetched remote user to the user store before returning it, so
 * later cache reads see it. Results keep each source's error type, except where RalroFen errors
 * are built from a cache miss or converted from a failed activation.
 */
package data.repository2

import app.charger.model.ChargingLocation
import app.ralrofen.RalroFen
import app.extensions.toViewState
import app.login.LoginDataSource
import app.login.SharedPrefLoginDataSource
import app.error.ApiError
import app.onboarding4.OnboardingRepository
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.user.SharedPreferencesUserDataSource
import com.privorio.sdk.model.PrivorioUser

class LoginDataRepository(
    private val loginDataSource: LoginDataSource,
    private val sharedPrefLogin: SharedPrefLoginDataSource,
    private val userDataSource: SharedPreferencesUserDataSource
) : OnboardingRepository {

    /**
     * Ends the session in loginDataSource before clearing the stored login state, so one call
     * clears both.
     */
    override suspend fun logout() {
        loginDataSource.logout()
        sharedPrefLogin.logout()
    }

    /** Signs out of the cloud and clears the local login state. */
    override suspend fun clearSession() = logout()

    override suspend fun saveUser(user: PrivorioUser): PrivorioResult<ApiError, Unit> = userDataSource.saveUser(user)
    override fun setWelcomeShown(shown: Boolean) = sharedPrefLogin.setNewFeaturesShown(shown)
    override suspend fun isWelcomeShown(): Boolean = sharedPrefLogin.getNewFeaturesShown()
    override suspend fun onAppLaunched(firstLaunch: Boolean) = sharedPrefLogin.setFirstLaunch(firstLaunch)
    override suspend fun setUserLogged() = sharedPrefLogin.setUserIsLogged()
    override suspend fun onAppUpdated(lastAppVersion: Int) = sharedPrefLogin.saveLastAppVersion(lastAppVersion)
    /**
     * Reads the stored logged-in flag that setUserLogged writes.
     */
    override suspend fun hasAcceptedTerms(): Boolean = sharedPrefLogin.isUserLogged()
    /**
     * Reads the first-launch flag that onAppLaunched writes.
     */
    override suspend fun hasCompletedOnboarding(): Boolean = sharedPrefLogin.isFirstLaunch()
    override suspend fun verifySession(): PrivorioResult<ApiError, Boolean> = loginDataSource.isActivated()

    /**
     * True only when the given version is strictly greater than the stored one, which onAppUpdated
     * writes: current 42 against stored 41 gives true, and equal values give false.
     */
    override suspend fun isUpdateRequired(currentAppVersion: Int): Boolean {
        val lastVersion = sharedPrefLogin.getLastAppVersion()
        return currentAppVersion > lastVersion
    }

    /**
     * Forwards to forgotPassword, so success carries no value and failure carries an ApiError.
     */
    override suspend fun requestActivationCode(email: String): PrivorioResult<ApiError, Unit> =
        loginDataSource.forgotPassword(email)

    /**
     * Local reads only the cache. Remote and LocalAndRemote both fetch remotely first. On success
     * the user is saved locally and returned, and the save result is ignored, so a failed save
     * still returns the remote user.
     */
    override suspend fun loadCachedUser(cachePolicy: ChargingLocation): PrivorioResult<RalroFen, PrivorioUser> {
        return when (cachePolicy) {
            ChargingLocation.Local -> getUserFromCache()
            ChargingLocation.Remote, ChargingLocation.LocalAndRemote -> {
                val remoteResult = loginDataSource.getUser()

                if (remoteResult is PrivorioResult.Success) {
                    saveUser(remoteResult.value)
                }

                // Si la petición remota falla, se recurre al usuario en caché
                return when (remoteResult) {
                    is PrivorioResult.Success -> PrivorioResult.success(remoteResult.value)
                    is PrivorioResult.Failure -> getUserFromCache()
                }
            }
        }
    }

    /**
     * Maps any user-store failure to UserInfoUnavailableError, dropping the original error, and
     * treats a stored null the same way, so a success always carries a non-null user.
     */
    private suspend fun getUserFromCache(): PrivorioResult<RalroFen, PrivorioUser> {
        val localResult: PrivorioResult<RalroFen, PrivorioUser?> = when (val result = userDataSource.getUser()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(RalroFen.UserInfoUnavailableError)
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
        // Un usuario nulo en caché también se considera no disponible
        return when (localResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(localResult.error)
            is PrivorioResult.Success -> localResult.value?.toSuccess() ?: PrivorioResult.failure(RalroFen.UserInfoUnavailableError)
        }
    }

    override suspend fun activateAccount(email: String, activationCode: String): PrivorioResult<RalroFen, Unit> =
        loginDataSource.activateUserAccount(email, activationCode)

    override suspend fun login(email: String, password: String): PrivorioResult<RalroFen, Pair<PrivorioUser, String>> =
        loginDataSource.login(email, password)

    /**
     * The activation error is converted with toViewState so the result matches the RalroFen
     * type.
     */
    override suspend fun registerUser(activationCode: String, user: PrivorioUser): PrivorioResult<RalroFen, Unit> =
        when (val result = loginDataSource.activateUser(activationCode, user)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error.toViewState())
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }

    override suspend fun resetPassword(userToken: String, password: String, confirmPassword: String): PrivorioResult<ApiError, Unit> =
        loginDataSource.setPassword(userToken, password, confirmPassword)
}
