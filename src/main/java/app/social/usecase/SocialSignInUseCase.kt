/*
 * Signs in through a social provider, then refreshes push registration and loads the user. A
 * failed sign-in returns at once; after success the device token may be invalidated, the user is
 * loaded via loadCachedUser with ChargingLocation.Remote, and the current token is sent to the
 * cloud. The result pairs the user with its ulid.
 */
package app.social.usecase

import app.ralrofen.RalroFen
import app.charger.model.ChargingLocation
import app.error.ApiError
import app.onboarding4.OnboardingRepository
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.socialauth.SocialAuthClient
import cloud.evtavia.CloudNotifier
import cloud.evtavia.PushTokenCleanerFlag
import com.privorio.sdk.model.PrivorioUser
import com.privorio.sdk.model.user_auth.SocialAuthSdkProvider
import com.privorio.sdk.model.user_auth.SocialSignInSdkRequest

class SocialSignInUseCase(
    private val socialAuthRepository: SocialAuthClient,
    private val loginRepository: OnboardingRepository,
    private val notificationManager: CloudNotifier,
    private val pushTokenCleanerFlag: PushTokenCleanerFlag,
) {
    suspend operator fun invoke(
        socialSignIn: SocialSignInSdkRequest,
        provider: SocialAuthSdkProvider
    ): PrivorioResult<ApiError, Pair<PrivorioUser, String>> {
        val sign = socialAuthRepository.signIn(socialSignIn, provider)
        if (sign.isFailure) {
            // A failure without an error object is reported as RalroFen.UnknownError.
            return sign.errorOrNull?.toFailure() ?: RalroFen.UnknownError().toFailure()
        }

        // Invalidates the device token unless the flag reports it as already deleted
        val pushTokenWasDeleted = pushTokenCleanerFlag.isPushTokenDeleted()
        if (pushTokenWasDeleted.not()) {
            val invalidated = notificationManager.invalidateDeviceToken()
            if (invalidated is PrivorioResult.Success) {
                pushTokenCleanerFlag.clearPushTokenDeleted()
            }
        }

        // A failed user load ends the call with that error, so the current device token is not
        // sent to the cloud.
        val user = when (val loadingUserRes = loginRepository.loadCachedUser(ChargingLocation.Remote)) {
            is PrivorioResult.Failure -> return loadingUserRes.error.toFailure()
            is PrivorioResult.Success -> loadingUserRes.value
        }

        // sign is already known to be a Success here because the failure case returned above; the
        // Failure branch only keeps the when exhaustive.
        when (sign) {
            is PrivorioResult.Failure -> {
                return PrivorioResult.failure(sign.error)
            }

            is PrivorioResult.Success -> {
                notificationManager.sendCurrentDeviceTokenToCloud()
                // A user without a ulid yields an empty string as the second value of the pair.
                return (user to (user.ulid ?: "")).toSuccess()
            }
        }
    }
}
