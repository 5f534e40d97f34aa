/*
 * Signs a user in with email and password. Before the login call it retries any push token
 * invalidation left pending by an earlier logout. On success it uploads the current device token
 * and saves the returned user, then hands back the repository's result unchanged.
 */
package app.login.usecase

import app.ralrofen.RalroFen
import app.onboarding4.OnboardingRepository
import app.result.OperationResult
import cloud.evtavia.CloudNotifier
import cloud.evtavia.PushTokenCleanerFlag
import com.privorio.sdk.model.PrivorioUser

class DoLoginUseCase(
    private val loginRepository: OnboardingRepository,
    private val notificationManager: CloudNotifier,
    private val pushTokenCleanerFlag: PushTokenCleanerFlag,
) {

    suspend fun login(
        email: String,
        password: String
    ): OperationResult<RalroFen, Pair<PrivorioUser, String>> {

        // If a push token clean up is pending, do it now. On a successful deletion the
        // pending flag is cleared.
        if (!pushTokenCleanerFlag.isPushTokenDeleted()) {
            // Only a Success clears the flag. Any other result leaves it as it is, so the same
            // invalidation is tried again on a later login.
            if (notificationManager.invalidateDeviceToken() is OperationResult.Success) {
                pushTokenCleanerFlag.clearPushTokenDeleted()
            }
        }

        // Login goes ahead whatever the cleanup above returned.
        val response = loginRepository.login(email, password)
        when (response) {
            is OperationResult.Success -> {
                // The user is the pair's first element. The String second element is passed back
                // to the caller without being read here.
                val user = response.value.first
                // Its returned value is not checked, so a failed upload does not stop the user
                // from being saved or change the returned result.
                notificationManager.sendCurrentDeviceTokenToCloud()
                loginRepository.saveUser(user)
            }

            else -> {
            }
        }

        return response
    }

}
