/*
 * Drives the login screen's social and email sign-in flows, reports each step to analytics and
 * tells the nullable view what to show. Provider buttons first check connectivity, and the
 * resulting SocialLoginInfo goes through onCheckEmailExists, which signs in a known account and
 * sends an unknown one to registration or sign-up. Sign-in runs in a launched coroutine, marks the
 * user logged, then picks onboarding or the main screen using the version code saved by
 * storeVersionCode. That call must therefore come before any sign-in, or the onboarding check
 * receives 0.
 */
package com.privorio.login.presentation

import app.result.getOrNull
import analytics2.socialProviderName
import app.analytics6.UserInviteAnalytics
import app.auth.social.SocialLoginInfo
import app.auth.social.hasToken
import app.auth.social.toSignInRequest
import app.auth6.SocialLoginTracker
import app.coroutines.CoroutineDispatchers
import app.deeplink3.DeepLinkingPresenter as PrivorioDeepLinkingPresenter
import app.domain.connectivity.EvsaTraStatusUseCase
import app.ralrofen.RalroFen as AppError
import app.flavor.FlavorConfiguration
import app.login.usecase.CheckIfOnBoardingNeedToBeShownUseCase
import app.login.usecase.SetUserLoggedUseCase
import app.profile.ProfileDto
import app.result.OperationResult as PrivorioResult
import app.social.usecase.CheckEmailUseCase
import app.social.usecase.SocialSignInUseCase
import com.privorio.sdk.model.user_auth.SocialAuthSdkProvider
import com.privorio.signup.presentation.SignUpType
import logging.LogHelper
import onboarding.OnboardingState
import evveren.SurveyTracker
import kotlinx.coroutines.launch

class MainLoginPresenter(
    override val view: LoginView?,
    private val checkEmailExists: CheckEmailUseCase,
    private val socialSignIn: SocialSignInUseCase,
    private val setUserLogged: SetUserLoggedUseCase,
    private val checkIfOnBoardingNeedToBeShown: CheckIfOnBoardingNeedToBeShownUseCase,
    private val isInternetAvailable: EvsaTraStatusUseCase,
    private val socialLoginTracker: SocialLoginTracker,
    private val surveys: SurveyTracker,
    private val whiteLabelConfiguration: FlavorConfiguration,
    dispatchers: CoroutineDispatchers,
) : PrivorioDeepLinkingPresenter(
        view,
        dispatchers,
        UserInviteAnalytics(socialLoginTracker.analytics),
        whiteLabelConfiguration,
    ) {
    /**
     * Version code saved by storeVersionCode and passed to the onboarding check; it stays 0 until
     * that call.
     */
    private var lastVersionCode: Int = 0

    private fun resolveSocialType(socialLoginInfo: SocialLoginInfo): SignUpType =
        if (socialLoginInfo.name.isEmpty()) {
            SignUpType.SOCIAL_WITH_NAME
        } else {
            SignUpType.SOCIAL_NO_NAME
        }

    /**
     * Shows progress until the provider sign-in result is known. goToSignIn is true only on the
     * Apple path with an empty id, and there a failed sign-in opens sign-up instead of tracking,
     * logging and showing an error. On success it identifies the user to analytics and surveys,
     * marks the user logged, then asks the onboarding use case with vCode whether to open slides
     * or go to main.
     */
    private fun signInWithSocialLoginInfo(
        socialLoginInfo: SocialLoginInfo,
        vCode: Int,
        goToSignIn: Boolean,
    ) {
        view?.showProgress()
        launch {
            val result = socialSignIn(socialLoginInfo.toSignInRequest(), socialLoginInfo.provider)
            if (!result.isSuccess) {
                view?.hideProgress()
                if (goToSignIn) {
                    view?.navigateToSignUp(socialLoginInfo, resolveSocialType(socialLoginInfo))
                    return@launch
                }
                // A failure with no error object is tracked with the message of a new
                // UnknownError.
                socialLoginTracker.trackProviderLoginFailed(
                    provider = socialLoginInfo.provider.socialProviderName(),
                    // a failure without an error object is reported as unknown
                    error = (result.errorOrNull ?: AppError.UnknownError()).message,
                )
                LogHelper.warning("BE Sign in failed")
                view?.showErrorMessage()
                return@launch
            }
            socialLoginTracker.trackProviderLoginSuccess(socialLoginInfo.provider.socialProviderName())
            // The success value is destructured into user and email; when it is null,
            // identification is skipped but login still completes.
            result.getOrNull()?.let { (user, email) ->
                socialLoginTracker.trackUserIdentified(user, email)
                surveys.identifyUser(
                    userId = user.id.toString(),
                    ulid = email,
                    countryCode = user.country?.countryCode,
                    userCity = user.city,
                    isInstaller = user.profile == ProfileDto.INSTALLER,
                )
            }

            view?.hideProgress()
            // The user is marked logged before navigation, whichever destination the onboarding
            // check returns.
            setUserLogged()
            when (val state = checkIfOnBoardingNeedToBeShown.resolveDestination(vCode)) {
                is OnboardingState.ShowOnboarding -> {
                    // The slides are copied into a new ArrayList before being handed to the view.
                    view?.openOnboarding(ArrayList(state.slides))
                }

                OnboardingState.Hidden -> {
                    view?.navigateToMain()
                }
            }
        }
    }

    /**
     * A failure is tracked, logged and shown as a generic error; a success with a null value does
     * nothing, and a non-null one continues to the email check.
     */
    fun onAppleLoginResult(loginResult: PrivorioResult<Exception, SocialLoginInfo?>) {
        if (loginResult is PrivorioResult.Failure) {
            socialLoginTracker.trackAppleLoginFailed()
            LogHelper.errorWithCause(loginResult.error, "Apple Login failed")
            view?.showGenericError()
        }
        if (loginResult is PrivorioResult.Success) {
            loginResult.value?.let {
                onCheckEmailExists(it)
            }
        }
    }

    /**
     * An Apple login with an empty id skips the email lookup and signs in directly with goToSignIn
     * true. Any other login looks up the id: a network error shows the info message, other errors
     * show the error message, an existing account is signed in, and an unknown one goes to profile
     * registration when the flavor allows installer identification, or to sign-up otherwise.
     */
    fun onCheckEmailExists(socialLoginInfo: SocialLoginInfo) {
        if (socialLoginInfo.id.isEmpty() && socialLoginInfo.provider == SocialAuthSdkProvider.Apple) {
            socialLoginTracker.trackProviderLoginStart(socialLoginInfo.provider.socialProviderName())
            signInWithSocialLoginInfo(socialLoginInfo, lastVersionCode, true)
        } else {
            socialLoginTracker.trackEmailExistsStart()
            launch {
                when (val result = checkEmailExists.checkEmail(socialLoginInfo.id)) {
                    is PrivorioResult.Failure -> {
                        val error = result.error
                        socialLoginTracker.trackEmailExistsError(error.message)
                        // Only NetworkUnavailableError counts as a connectivity problem; every
                        // other failure is reported with the fixed reason email_could_not_verify.
                        if (error is AppError.NetworkUnavailableError) {
                            socialLoginTracker.trackNetworkUnavailable(
                                socialLoginInfo.provider.socialProviderName(),
                            )
                            view?.showInfoMessage()
                        } else {
                            socialLoginTracker.trackProviderLoginFailed(
                                provider = socialLoginInfo.provider.socialProviderName(),
                                error = "email_could_not_verify",
                            )
                            LogHelper.errorWithCause(error, "Email couldn't be verified")
                            view?.showErrorMessage()
                        }
                    }

                    is PrivorioResult.Success -> {
                        socialLoginTracker.trackEmailExistsSuccess()
                        // A true value takes the sign-in path with goToSignIn false, so a later
                        // sign-in failure shows an error instead of opening sign-up.
                        if (result.value) {
                            socialLoginTracker.trackProviderLoginStart(socialLoginInfo.provider.socialProviderName())
                            signInWithSocialLoginInfo(
                                socialLoginInfo,
                                lastVersionCode,
                                false,
                            )
                        } else {
                            if (whiteLabelConfiguration.isInstallerIdentificationAvailable) {
                                view?.navigateToRegisterProfile(
                                    socialLoginInfo,
                                    resolveSocialType(socialLoginInfo),
                                )
                            } else {
                                view?.navigateToSignUp(socialLoginInfo, resolveSocialType(socialLoginInfo))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Start and success are both tracked before the connectivity check, so a tap is counted as a
     * success even when the info message is shown next.
     */
    fun onAppleLoginClick() {
        socialLoginTracker.trackAppleLoginStart()
        socialLoginTracker.trackAppleLoginSuccess()
        // Whether the network counts as available is decided by isEvsaTraEnabled().
        if (isInternetAvailable.isEvsaTraEnabled()) {
            view?.showAccountPicker()
        } else {
            socialLoginTracker.trackNetworkUnavailable("apple")
            view?.showInfoMessage()
        }
    }

    fun onEmailLoginClick() {
        socialLoginTracker.trackEmailLoginStart()
        view?.navigateToEmailLogin()
    }

    /**
     * Follows the same steps as onAppleLoginClick but asks the view for a Google credential
     * instead of the account picker.
     */
    fun onGoogleLoginClick() {
        socialLoginTracker.trackGoogleLoginStart()
        socialLoginTracker.trackGoogleLoginSuccess()
        if (isInternetAvailable.isEvsaTraEnabled()) {
            view?.requestGoogleCredential()
        } else {
            socialLoginTracker.trackNetworkUnavailable("google")
            view?.showInfoMessage()
        }
    }

    /**
     * Info without a token never reaches the email check, and the failure is tracked with
     * trackGoogleLoginFailed whatever the provider.
     */
    fun onSocialLoginInfoReceived(socialLoginInfo: SocialLoginInfo) {
        if (socialLoginInfo.hasToken()) {
            onCheckEmailExists(socialLoginInfo)
        } else {
            socialLoginTracker.trackGoogleLoginFailed()
            LogHelper.warning("SocialLogin not valid")
            view?.showErrorMessage()
        }
    }

    /**
     * Tracks the welcome screen, saves the code used later by sign-in's onboarding check, then
     * calls initViews on the view.
     */
    fun storeVersionCode(versionCode: Int) {
        socialLoginTracker.trackWelcomeScreen()
        this.lastVersionCode = versionCode
        view?.initViews()
    }
}
