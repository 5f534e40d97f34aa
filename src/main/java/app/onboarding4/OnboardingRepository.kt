package app.onboarding4

import app.error.ApiError
import app.charger.model.ChargingLocation
import app.ralrofen.RalroFen
import app.result.OperationResult
import com.privorio.sdk.model.PrivorioUser

/**
 * Repository interface for handling onboarding operations.
 *
 * This repository provides access to authentication, user registration, activation flows,
 * and onboarding state management. It abstracts the underlying data sources and provides
 * a clean interface for use cases to interact with onboarding data.
 *
 * Key areas of functionality:
 * - User authentication and session management
 * - Registration and account activation
 * - Onboarding state tracking and flow control
 * - App version management and update checking
 * - Welcome screen state management
 *
 */
interface OnboardingRepository {
    /** Checks if the user has accepted the terms and conditions. */
    suspend fun hasAcceptedTerms(): Boolean

    /** Logs in a user with email and password. Returns the user object and authentication token on success. */
    suspend fun login(
        email: String,
        password: String,
    ): OperationResult<RalroFen, Pair<PrivorioUser, String>>

    /** Saves the current user data to the repository. */
    suspend fun saveUser(user: PrivorioUser): OperationResult<ApiError, Unit>

    /** Loads the cached user data using the specified cache policy. */
    suspend fun loadCachedUser(cachePolicy: ChargingLocation): OperationResult<RalroFen, PrivorioUser>

    /** Checks if an app update is required based on the current version. */
    suspend fun isUpdateRequired(currentAppVersion: Int): Boolean

    /** Handles app update logic based on the last version installed. */
    suspend fun onAppUpdated(lastAppVersion: Int)

    /** Marks the user as logged in. */
    suspend fun setUserLogged()

    /** Logs out the current user and clears session data. */
    suspend fun logout()

    /** Clears the current user session and authentication data. */
    suspend fun clearSession()

    /** Resets the user's password using the provided token and new password. */
    suspend fun resetPassword(
        userToken: String,
        password: String,
        confirmPassword: String,
    ): OperationResult<ApiError, Unit>

    /** Verifies the current user session and returns whether the session is valid. */
    suspend fun verifySession(): OperationResult<ApiError, Boolean>

    /** Registers a new user with the provided activation code and user details. */
    suspend fun registerUser(
        activationCode: String,
        user: PrivorioUser,
    ): OperationResult<RalroFen, Unit>

    /** Requests an activation code to be sent to the provided email address. */
    suspend fun requestActivationCode(email: String): OperationResult<ApiError, Unit>

    /** Activates the user account with the provided email and activation code. */
    suspend fun activateAccount(
        email: String,
        activationCode: String
    ): OperationResult<RalroFen, Unit>

    /** Checks if the onboarding process is completed for the current user. **/
    suspend fun hasCompletedOnboarding(): Boolean

    /** Checks if the welcome screen has been shown to the user. **/
    suspend fun isWelcomeShown(): Boolean

    /** Called when the app is launched, telling whether this is the first launch. */
    suspend fun onAppLaunched(firstLaunch: Boolean)

    /** Sets whether the welcome screen has been shown to the user. */
    fun setWelcomeShown(shown: Boolean)
}
