/*
 * Drives a sign-up screen through its SignUpView, covering email registration (a new account or
 * the activation of an invited one) and registration through a social provider. A host calls
 * startSignUp first to store the entry action, social login info and user type in mutable fields,
 * then prepareSignUpForm to hide fields for the SignUpType, and finally signUp, which routes by
 * that type. Each path validates the input and writes per-field errors straight to the view. It
 * then launches a use-case coroutine and turns its success or failure into view calls and
 * analytics events. The view may be null, so every view call is optional.
 */
package com.privorio.signup.presentation

import app.result.onFailure
import app.result.onSuccess
import analytics2.socialProviderName
import app.error.ApiError
import app.auth.social.SocialLoginInfo
import app.auth.social.toSignUpRequest
import app.auth3.ActivationUseCase
import app.auth3.SignUpUseCase
import app.base2.BasePresenter
import app.ralrofen.RalroFen
import app.country2.Country
import app.extensions.isValidName
import app.flavor.FlavorConfiguration
import app.login.usecase.CheckIfOnBoardingNeedToBeShownUseCase
import app.login.usecase.SetUserLoggedUseCase
import app.registration.analytics.RegistrationAnalytics
import app.result.OperationResult as PrivorioResult
import app.signup.SignUpModel
import app.signup.toPrivorioUser
import app.social.usecase.SocialSignUpUseCase
import app.util5.isValidEmail
import app.util5.FeatureUtils.isValidPassword
import com.privorio.sdk.model.PrivorioUser
import com.privorio.sdk.model.user_auth.SocialAuthSdkProvider
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import kotlinx.coroutines.launch
import logging.LogHelper
import onboarding.OnboardingState
import app.profile.ProfileDto
import evveren.SurveyTracker
import user.UserType
import validation.PasswordValidityStatus as PasswordRules
import validation.RegistrationModel
import validation.RegistrationValidator
import com.privorio.wallboxutils.remoteconfig.isEvmeRoEnabled

class SignUpPresenter(
    view: SignUpView?,
    private val doSignUp: SignUpUseCase,
    private val setUserLogged: SetUserLoggedUseCase,
    private val updateUserAndActivateAccount: ActivationUseCase,
    private val socialSignUp: SocialSignUpUseCase,
    private val checkIfOnBoardingNeedToBeShown: CheckIfOnBoardingNeedToBeShownUseCase,
    private val surveys: SurveyTracker,
    private val registerTracker: RegistrationAnalytics,
    private val whiteLabelConfiguration: FlavorConfiguration,
    private val remoteConfig: RemoteConfig
) : BasePresenter(view, registerTracker.analytics) {

    /**
     * The presenter keeps its own reference to the nullable view, so each UI call here uses ?. and
     * does nothing when no view is attached.
     */
    private val view: SignUpView? = view
    /**
     * Set by startSignUp. Only storeSocialName replaces it, and only when it is already non-null.
     * While it is null, the social paths send no request and track nothing.
     */
    private var socialLoginInfo: SocialLoginInfo? = null
    /**
     * Starts as EmptyEntry, so a plain email sign-up creates a new account unless startSignUp has
     * supplied an ActivationEntry.
     */
    private var currentAction: SignUpEntry = SignUpEntry.EmptyEntry
    /**
     * Passed as userProfile in the social sign-up request. It stays END_USER unless startSignUp
     * sets another value.
     */
    private var userProfile: UserType = UserType.END_USER

    /**
     * An empty string shows the empty error and returns false without a format check. Otherwise
     * the result of isValidEmail decides between clearing the error and showing the invalid error.
     */
    private fun validateEmail(email: String): Boolean {
        var isValidEmail = false
        if (email.orEmpty().isNotEmpty()) {
            isValidEmail = email.isValidEmail()
            if (isValidEmail) {
                view?.clearEmailError()
            } else {
                view?.showEmailInvalidError()
            }
        } else {
            view?.showEmailEmptyError()
        }
        return isValidEmail
    }

    /**
     * After the empty check, the name passes when the isValidName extension returns false, because
     * its result is negated. A passing name clears and resets the name error.
     */
    private fun validateName(name: String): Boolean {
        var isValidName = false
        if (name.orEmpty().isNotEmpty()) {
            isValidName = name.isValidName().not()
            if (isValidName) {
                view?.clearNameError()
                view?.resetNameError()
            } else {
                view?.showNameInvalidError()
            }
        } else {
            view?.showNameEmptyError()
        }
        return isValidName
    }

    /**
     * Same shape as validateEmail, using FeatureUtils.isValidPassword for non-empty input.
     */
    private fun validatePassword(password: String): Boolean {
        var isValidPassword = false
        if (password.orEmpty().isNotEmpty()) {
            isValidPassword = isValidPassword(password)
            if (isValidPassword) {
                view?.clearPasswordError()
            } else {
                view?.showPasswordInvalidError()
            }
        } else {
            view?.showPasswordEmptyError()
        }
        return isValidPassword
    }

    private fun validateCountry(country: Country?): Boolean {
        return if (country != null) {
            view?.clearCountryError()
            true
        } else {
            view?.showCountryEmptyError()
            false
        }
    }

    /**
     * Email sign-ups pass here unchecked, because emailRegistration validates through
     * buildValidationResult instead.
     */
    private fun validateSocialSignUp(signUpType: SignUpType, signUpModel: SignUpModel): Boolean {
         return when (signUpType) {
            SignUpType.SOCIAL_NO_NAME -> validatePrivacy(signUpModel.isRegisterPrivacyPicked)
            // The name comes from socialLoginInfo, so storeSocialName must run first. Because of
            // &&, an invalid name skips validatePrivacy and leaves the terms error unchanged.
            SignUpType.SOCIAL_WITH_NAME -> validateName(socialLoginInfo?.name.orEmpty()) && validatePrivacy(signUpModel.isRegisterPrivacyPicked)
            else -> true
        }
    }

    private fun validatePrivacy(privacyCheck: Boolean): Boolean {
        if (privacyCheck) {
            view?.hideTermsError()
        } else {
            view?.showTermsError()
        }
        return privacyCheck
    }

    /**
     * Progress is shown before validation. An invalid form hides it here, while a valid one leaves
     * hiding it to the success or error handler.
     */
    private fun emailRegistration(signUpModel: SignUpModel) {
        registerTracker.trackEmailSignIn()
        view?.showProgress()
        val validationResult = buildValidationResult(signUpModel)
        if (RegistrationValidator.isValid(validationResult)) {
            // currentAction comes from handleAction. EmptyEntry creates a new account;
            // ActivationEntry activates an invited account with its code.
            when (currentAction) {
                SignUpEntry.EmptyEntry -> launch {
                    doSignUp.signUp(signUpModel).apply {
                        onSuccess { result -> onSignUpSuccess(signUpModel, result) }
                        onFailure { privorioError: RalroFen -> onSignUpError(privorioError) }
                    }
                }
                is SignUpEntry.ActivationEntry -> {
                    launch {
                        // The cast is needed because currentAction is a mutable property, which
                        // Kotlin cannot smart-cast even inside the matching when branch.
                        updateUserAndActivateAccount.activate((currentAction as SignUpEntry.ActivationEntry).activationCode, signUpModel).apply {
                            onSuccess { onAccountConfirmed() }
                            onFailure { privorioError: RalroFen -> onSignUpError(privorioError) }
                        }
                    }
                }
            }
        } else {
            view?.hideProgress()
            registerTracker.trackFormShown(validationResult)
        }
    }

    private fun onAccountConfirmed() {
        registerTracker.trackInviteUser()
        LogHelper.debug("onAccountConfirmed")
        view?.hideProgress()
        view?.showRetryDialog()
    }

    private fun onAlreadyRegistered() {
        registerTracker.trackEmailError("already_registered")
        view?.showEmailError()
    }

    /**
     * Hides progress first, so every failure path ends with the spinner gone. Network and
     * already-registered errors get their own messages, and any other error is tracked and passed
     * to the base presenter's handleError.
     */
    private fun onSignUpError(privorioError: RalroFen) {
        view?.hideProgress()
        when (privorioError) {
            RalroFen.NetworkUnavailableError -> onNoInternetConnection()
            RalroFen.EmailAlreadyRegisteredError -> onAlreadyRegistered()
            else -> reportError(privorioError)
        }
    }

    private fun reportError(privorioError: RalroFen) {
        registerTracker.trackEmailError("An error occurred: $privorioError")
        handleError(privorioError)
    }

    private fun onNoInternetConnection() {
        registerTracker.trackEmailError("no_internet_connection")
        view?.showInfoMessage()
    }

    /**
     * Only an activation entry prefills the email, taking it from the invite.
     */
    private fun handleAction(action: SignUpEntry) {
        currentAction = action
        if (action is SignUpEntry.ActivationEntry) {
            registerTracker.trackInviteUserScreenShown()
            view?.fillEmail(action.email)
        }
    }

    /**
     * The ulid returned by the sign-up use case is forwarded to analytics together with the user
     * built from the form.
     */
    private fun onSignUpSuccess(signUpModel: SignUpModel, ulid: String) {
        registerTracker.trackSignInSuccess(signUpModel.toPrivorioUser(), ulid)
        LogHelper.debug("onSignUpSuccess")
        view?.hideProgress()
        view?.showAccountErrorDialog()
    }

    /**
     * On success the user is identified for analytics and surveys, and then two separate
     * coroutines are launched. The navigation coroutine does not wait for setUserLogged to finish.
     * When the failure carries no message, analytics records "general_error".
     */
    private fun onSocialSignUpCompleted(socialType: SocialAuthSdkProvider, result: PrivorioResult<ApiError, Pair<PrivorioUser, String>>, currentAppVersion: Int) {
        result.onSuccess { (user, ulid) ->
            registerTracker.trackProviderSuccess(socialType.socialProviderName())
            registerTracker.setUserProfile(user, ulid)
            surveys.identifyUser(user.id.toString(), ulid, user.country?.countryCode, user.city, (user.profile == ProfileDto.INSTALLER))
            view?.hideProgress()
            launch {
                setUserLogged()
            }
            launch {
                checkIfOnBoardingNeedToBeShown.resolveDestination(currentAppVersion)
                    .let { onboardingState: OnboardingState ->
                        when (onboardingState) {
                            // Hidden goes straight to the main screen. ShowOnboarding passes its
                            // slides, copied into an ArrayList.
                            OnboardingState.Hidden -> view?.navigateToMain()
                            is OnboardingState.ShowOnboarding -> view?.navigateToOnboarding(ArrayList(onboardingState.slides))
                        }
                    }
            }
        }.onFailure {
            registerTracker.trackProviderError(
                provider = socialType.socialProviderName(),
                error = result.errorOrNull?.message ?: "general_error"
            )
            view?.hideProgress()
            view?.showErrorMessage()
        }
    }

    /**
     * Copies the name the user typed into socialLoginInfo, so validateSocialSignUp can check it
     * and toSignUpRequest can send it.
     */
    private fun storeSocialName(signUpType: SignUpType, signUpModel: SignUpModel) {
        if (signUpType == SignUpType.SOCIAL_WITH_NAME) {
            socialLoginInfo = socialLoginInfo?.copy(name = signUpModel.name)
        }
    }

    private fun socialRegistration(signUpType: SignUpType, signUpModel: SignUpModel, currentAppVersion: Int) {
        if (validateSocialSignUp(signUpType, signUpModel)) {
            view?.showProgress()
            socialLoginInfo?.let { info ->
                registerTracker.trackProviderSignIn(info.provider.socialProviderName())
                launch {
                    // A missing country becomes an empty countryId. For example, a null country or
                    // a null ISO code gives "".
                    val countryCode = signUpModel.country?.countryIso2Code?.code.orEmpty()
                    val signUpInfo = info.toSignUpRequest(
                        userProfile = userProfile,
                        acceptPolicyTerms = signUpModel.isRegisterPrivacyPicked,
                        acceptMarketingNews = signUpModel.isMarketingPicked,
                        acceptProfileSharing = signUpModel.isRegisterProfilePicked,
                        countryId = countryCode
                    )
                    val result = socialSignUp.execute(signUpInfo, info.provider)
                    onSocialSignUpCompleted(info.provider, result, currentAppVersion)
                }
            }
        }
    }

    private fun trackEmailSignUpStarted() {
        registerTracker.trackEmailScreenShown()
    }

    private fun trackSocialSignUpStarted() {
        socialLoginInfo?.let { userInfo ->
            registerTracker.trackTermsShown(userInfo.provider.socialProviderName())
        }
    }

    /**
     * Every validator is called as a constructor argument, so all five fields show their errors at
     * once. Each flag is negated, so true means that field failed. For example, an empty name with
     * all other fields valid gives nameError = true and the other flags false.
     */
    private fun buildValidationResult(signUpModel: SignUpModel): RegistrationModel {
        return signUpModel.run {
            return RegistrationModel(
                nameError = !validateName(name),
                emailError = !validateEmail(email),
                countryError = !validateCountry(country),
                passwordError = !validatePassword(password),
                acceptTermsError = !validatePrivacy(isRegisterPrivacyPicked)
            )
        }
    }

    /**
     * For social types, the order matters: storeSocialName runs before socialRegistration, so
     * validation sees the typed name.
     */
    fun signUp(signUpType: SignUpType, signUpModel: SignUpModel, currentAppVersion: Int) {
        when (signUpType) {
            SignUpType.EMAIL_SIGNUP -> emailRegistration(signUpModel)
            SignUpType.SOCIAL_NO_NAME, SignUpType.SOCIAL_WITH_NAME -> {
                storeSocialName(signUpType, signUpModel)
                socialRegistration(signUpType, signUpModel, currentAppVersion)
            }
        }
    }

    /**
     * The country is passed on only when the flavor offers legal links. Otherwise the view
     * receives null.
     */
    fun onCountryChanged(country: Country) {
        view?.showCountryLegalLinks(country.takeIf { whiteLabelConfiguration.isLegalLinksAvailable })
    }

    fun checkRemoteConfig() {
        // The remote flag picks between the general login screen and the email login screen.
        if (remoteConfig.isEvmeRoEnabled) view?.navigateToLogin() else view?.navigateToEmailLogin()
    }

    /**
     * Only a network-unavailable error shows the info message, and any other throwable is ignored
     * here.
     */
    fun handleThrowable(throwable: Throwable) {
        if (throwable is RalroFen.NetworkUnavailableError) {
            view?.showInfoMessage()
        }
    }

    /**
     * Must be called before signUp. Both fields it sets are read later by the email and social
     * paths.
     */
    fun startSignUp(signUpAction: SignUpEntry, signUpType: SignUpType, socialLoginInfo: SocialLoginInfo?, userProfile: UserType) {
        this.socialLoginInfo = socialLoginInfo
        this.userProfile = userProfile
        view?.setupSignUpType(signUpType)
        handleAction(signUpAction)
    }

    /**
     * Checks the three rules independently, so the view can tick each one live. For example,
     * "Abc123" has length 6, within 6..30 inclusive, and contains A and 1, so all three rules
     * hold. "abc" fails all three.
     */
    fun checkPasswordRules(passwordInput: String) {
        val digits: Char? = passwordInput.find { char -> char.isDigit() }
        val capital: Char? = passwordInput.find { char -> char.isUpperCase() }
        val length = passwordInput.count() in 6..30
        val hasCapital = capital != null
        val hasDigit = digits != null

        view?.showPasswordRules(
            PasswordRules(
                rule1Accomplished = length,
                rule2Accomplished = hasCapital,
                rule3Accomplished = hasDigit
            )
        )
    }

    fun trackSignUpScreen() =
        registerTracker.trackPrivacyPolicyOpened()

    fun trackSignUpCancelled() =
        registerTracker.trackTermsOpened()

    /**
     * SOCIAL_NO_NAME hides the name field as well, matching validateSocialSignUp, which checks
     * only privacy for that type. SOCIAL_WITH_NAME keeps the name field for the user to edit.
     */
    fun prepareSignUpForm(signUpType: SignUpType) {
        when (signUpType) {
            SignUpType.SOCIAL_NO_NAME -> {
                view?.hideNameField()
                view?.hideEmailAndPasswordFields()
                trackSocialSignUpStarted()
            }
            SignUpType.SOCIAL_WITH_NAME -> {
                view?.hideEmailAndPasswordFields()
                trackSocialSignUpStarted()
            }
            SignUpType.EMAIL_SIGNUP -> trackEmailSignUpStarted()
        }
    }
}
