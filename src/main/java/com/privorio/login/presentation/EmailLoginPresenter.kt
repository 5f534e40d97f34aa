/*
 * Runs the email login screen. It checks the entered email and password in a fixed order, then
 * runs the login use case in a coroutine. On success it reports the user to the login tracker and
 * to surveys, marks the user as logged in, and chooses between onboarding and the main screen. On
 * failure it maps the error type to a view message, and any unmatched error goes to the inherited
 * handleError. Every view call is a safe call, so tracking and use cases still run when no view is
 * attached.
 */
package com.privorio.login.presentation

import app.analytics6.UserInviteAnalytics
import app.auth6.LoginTracker
import app.ralrofen.RalroFen
import app.coroutines.CoroutineDispatchers
import app.deeplink3.DeepLinkingPresenter as PrivorioDeepLinkingPresenter
import app.domain.connectivity.EvsaTraStatusUseCase
import app.flavor.FlavorConfiguration
import app.login.usecase.CheckIfOnBoardingNeedToBeShownUseCase
import app.login.usecase.DoLoginUseCase
import app.login.usecase.SetUserLoggedUseCase
import onboarding.OnboardingState
import app.profile.ProfileDto
import app.result.OperationResult as PrivorioResult
import app.util5.FeatureUtils
import com.privorio.sdk.model.PrivorioUser
import kotlinx.coroutines.launch
import evveren.SurveyTracker

/**
 * The base presenter gets the dispatchers and a UserInviteAnalytics built on the tracker's
 * analytics, and the unqualified launch calls make it the coroutine scope.
 */
class EmailLoginPresenter(
    override val view: EmailLoginView?,
    private val doLogin: DoLoginUseCase,
    private val setUserLogged: SetUserLoggedUseCase,
    private val checkIfOnBoardingNeedToBeShown: CheckIfOnBoardingNeedToBeShownUseCase,
    private val isInternetAvailable: EvsaTraStatusUseCase,
    private val loginTracker: LoginTracker,
    private val surveys: SurveyTracker,
    private val whiteLabelConfiguration: FlavorConfiguration,
    dispatchers: CoroutineDispatchers,
) : PrivorioDeepLinkingPresenter(view,
    dispatchers,
    UserInviteAnalytics(loginTracker.analytics),
    whiteLabelConfiguration) {

    fun onViewCreated() {
        loginTracker.trackForgotPasswordScreen()
        // The same connectivity check gates sign-up, and offline users get the info message
        // instead of the form.
        if (isInternetAvailable.isEvsaTraEnabled()) view?.showLoginForm() else view?.showInfoMessage()
    }

    fun onCloseClicked() {
        loginTracker.trackEmailLoginSuccess()
        view?.openForgotPassword()
    }

    fun onLoginClicked(email: String, password: String, inviteDraftId: Int) {
        loginTracker.trackEmailLoginStart()

        // Only the first failing check reports, so a blank email with a blank password shows just
        // the empty-email error; whitespace-only input counts as blank.
        when {
            email.isBlank() -> {
                loginTracker.trackLoginFailure("Empty email")
                view?.showEmptyEmailError()
            }
            !FeatureUtils.isValidEmail(email) -> {
                loginTracker.trackLoginFailure("Invalid email")
                view?.showInvalidEmailError()
            }
            password.isBlank() -> {
                loginTracker.trackLoginFailure("Empty password")
                view?.showEmptyPasswordError()
            }
            else -> {
                // Progress is shown before the coroutine starts, and both the success path and
                // every error branch below hide it again.
                view?.showProgress()
                launch {
                    val result = doLogin.login(email, password)
                    if (result is PrivorioResult.Success) {
                        // The success value destructures into the user and the ulid string, which
                        // are passed on together with the invite draft id.
                        val (user, ulid) = result.value
                        onLoginSuccess(user, ulid, inviteDraftId)
                    }
                    if (result is PrivorioResult.Failure) {
                        handleLoginError(result.error)
                    }
                }
            }
        }
    }

    fun onSignUpClicked() {
        loginTracker.trackRegisterScreen()
        if (isInternetAvailable.isEvsaTraEnabled()) {
            if (whiteLabelConfiguration.isInstallerIdentificationAvailable) {
                view?.openSignUpTypeSelection()
            } else {
                view?.openSignUp()
            }
        } else view?.showInfoMessage()
    }

    private fun handleLoginError(error: RalroFen) {
        loginTracker.trackEmailLoginError(error.message)
        // The view message is picked by error subtype, and a network-unavailable error reuses the
        // same info message shown when the screen opens offline.
        when (error) {
            is RalroFen.UserEmailNotConfirmedError -> showConnectionError()
            is RalroFen.InvalidCredentialsError -> showServerError()
            is RalroFen.LoginRetryLimitError -> showUnknownError()
            is RalroFen.NetworkUnavailableError -> {
                view?.run {
                    hideProgress()
                    showInfoMessage()
                }
            }
            else -> {
                // Progress is hidden here because the base handleError is not relied on to hide
                // it.
                view?.hideProgress()
                handleError(error)
            }
        }
    }

    /**
     * Each helper shows its message and then hides progress, so the spinner never outlives the
     * error.
     */
    private fun showConnectionError() {
        view?.showConnectionError()
        view?.hideProgress()
    }

    private fun showServerError() {
        view?.showServerError()
        view?.hideProgress()
    }

    private fun showUnknownError() {
        view?.showUnknownError()
        view?.hideProgress()
    }

    private fun onLoginSuccess(privorioUser: PrivorioUser, ulid: String, inviteDraftId: Int) {
        loginTracker.trackUserIdentified(privorioUser, ulid)
        view?.hideProgress()
        // The id is sent as a string, the country code may be null, and the last flag is true only
        // when the profile equals INSTALLER.
        surveys.identifyUser(privorioUser.id.toString(),
            ulid,
            privorioUser.country?.countryCode,
            privorioUser.city,
            privorioUser.profile == ProfileDto.INSTALLER)
        launch {
            // This statement runs before the destination is resolved in the same coroutine, so the
            // onboarding decision always sees the user as logged in.
            setUserLogged()
            when (val viewModelState = checkIfOnBoardingNeedToBeShown.resolveDestination(inviteDraftId)) {
                // The view wants an ArrayList, so the onboarding slides are copied into a new one.
                OnboardingState.Hidden -> view?.navigateToMain()
                is OnboardingState.ShowOnboarding -> view?.openOnboarding(ArrayList(viewModelState.slides))
            }
        }
    }
}
