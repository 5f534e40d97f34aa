/*
 * Drives the personal-info screen: loads the stored profile, decides whether the PIN field
 * applies, validates edits and saves them, reporting each outcome through the nullable view.
 * onInit records a screen trace, has the view wire its controls and launches loadUserInfo, which
 * caches the profile and sets hasCommander through the commander check. onSave relies on that
 * state: it copies form values onto the cached profile, adds the PIN only when hasCommander is
 * true, and saves in a coroutine. Network observation runs separately and only toggles the form's
 * enabled state.
 */
package com.privorio.user_config.personal_info.presentation

import app.analytics.Analytics
import androidx.lifecycle.LifecycleOwner
import app.base2.BasePresenter
import app.base2.ListenableNetwork
import domain.PersonalInfo
import domain.PhoneValidator
import app.error4.AppException as PrivorioException
import analytics2.UserInfo
import analytics2.UserInfoChanged
import extensions.isInvalidName
import kotlinx.coroutines.launch
import logging.LogHelper
import profile.UserProfile
import app.result.OperationResult as PrivorioResult
import app.analytics.events2.Trace
import usecase.GetUserDataUseCase
import usecase.SaveUserDataUseCase
import usecase.UserHasCommander2UseCase
import validation.isOnlyDigitsNumber

/**
 * Kotlin interface delegation forwards every ListenableNetwork call to the injected
 * listenableNetwork instance.
 */
class PersonalInfoPresenter(
    private val view: PersonalInfoView?,
    private val getUserDataUseCase: GetUserDataUseCase,
    private val saveUserDataUseCase: SaveUserDataUseCase,
    private val listenableNetwork: ListenableNetwork,
    private val userHasCommander2UseCase: UserHasCommander2UseCase,
    private val phoneValidator: PhoneValidator,
    analytics: Analytics
) : BasePresenter(view, analytics), ListenableNetwork by listenableNetwork {
    /**
     * Stays null until loadUserInfo succeeds; onSave copies it, so saving does nothing while it is
     * null.
     */
    private var userInfo: UserProfile? = null
    /**
     * Starts false and is set only by the commander callback; it decides PIN visibility, PIN
     * validation and whether the PIN is saved.
     */
    private var hasCommander: Boolean = false

    fun onInit() {
        analytics.track(Trace.ScreenTrace(UserInfo))

        // Controls are wired before loading starts, so the form is usable while data is still
        // arriving.
        view?.isNetworkAvailable()

        launch {
            loadUserInfo()
        }
    }

    fun onClose() = view?.close()

    /**
     * Runs before validation so errors from an earlier attempt do not linger on fields that are
     * now valid.
     */
    private fun clearErrors() {
        view?.apply {
            clearNameError()
            clearSurnameError()
            clearEmailError()
            clearPhoneError()
            clearCountryError()
            clearPinError()
        }
    }

    /**
     * On failure the form stays empty: a missing connection shows the info message, any other
     * error is only logged. The commander check runs whatever the load result.
     */
    private suspend fun loadUserInfo() {
        val result = getUserDataUseCase()
        if (result is PrivorioResult.Failure) {
            val exception = result.error
            if (exception == PrivorioException.InternetConnectionNotAvailable) {
                view?.showInfoMessage()
            } else {
                LogHelper.errorWithCause(exception, "There was an error loading user info")
            }
        }
        if (result is PrivorioResult.Success) {
            val userInfo = result.value
            this.userInfo = userInfo
            view?.showUserInfo(userInfo)
        }
        // Results arrive through callbacks; on error, hasCommander and the PIN field's visibility
        // are left as they were.
        userHasCommander2UseCase(
            actionIfPresent = ::onCommanderStateChanged,
            actionIfException = ::onCommanderCheckError
        )
    }

    private fun onCommanderStateChanged(isPresent: Boolean) {
        hasCommander = isPresent
        if (isPresent) {
            view?.showCommanderPin()
        } else {
            view?.hideCommanderPin()
        }
    }

    private fun onCommanderCheckError(error: Exception) {
        LogHelper.errorWithCause(error, "Cannot recover if user has a Commander2")
    }

    /**
     * Runs in a coroutine, so onSave returns before the save finishes and the outcome reaches the
     * view later.
     */
    private fun saveUserInfo(userInfo: UserProfile) {
        launch {
            val result = saveUserDataUseCase(userInfo)
            if (result is PrivorioResult.Success) {
                onUserInfoSaved()
            }
            if (result is PrivorioResult.Failure) {
                onUserInfoSaveError(result.error)
            }
        }
    }

    /**
     * The change is tracked only after a successful save, and the screen then closes.
     */
    private fun onUserInfoSaved() {
        analytics.track(Trace.EventTrace(UserInfoChanged))
        view?.close()
    }

    /**
     * Every failure is logged; only the user-facing message depends on whether the connection was
     * missing.
     */
    private fun onUserInfoSaveError(exception: PrivorioException) {
        LogHelper.errorWithCause(exception, "There was an error updating user info")
        if (exception == PrivorioException.InternetConnectionNotAvailable) {
            view?.showInfoMessage()
        } else {
            view?.showErrorMessage()
        }
    }

    /**
     * Nothing is saved unless all checks pass, and nothing is saved if no profile was loaded.
     */
    fun onSave(personalInfo: PersonalInfo) {
        clearErrors()
        if (validateAll(personalInfo)) {
            // copy keeps every profile field not listed here, including the stored pin.
            var updatedUserInfo = userInfo?.copy(
                name = personalInfo.name,
                surname = personalInfo.surname,
                country = personalInfo.country,
                phone = personalInfo.address,
                email = personalInfo.email,
                postalCode = personalInfo.phone,
                city = personalInfo.city
            )
            // The PIN has already passed validateCommanderPin here, so the 0 fallback is not
            // reached in practice; "0042" is stored as 42.
            if (hasCommander) {
                updatedUserInfo = updatedUserInfo?.copy(
                    pin = personalInfo.commanderPin.toIntOrNull() ?: 0
                )
            }
            updatedUserInfo?.let { saveUserInfo(it) }
        }
    }

    /**
     * The empty branch comes first, so isInvalidName only sees non-empty text and each field gets
     * at most one error.
     */
    private fun validateFirstName(personalInfo: PersonalInfo): Boolean = when {
        personalInfo.surname.isEmpty() -> {
            view?.showEmailRequiredError()
            false
        }

        personalInfo.surname.isInvalidName -> {
            view?.showSurnameRequiredError()
            false
        }

        else -> true
    }

    private fun validateSurname(personalInfo: PersonalInfo): Boolean = when {
        personalInfo.name.isEmpty() -> {
            view?.showNameRequiredErrorForFirst()
            false
        }
        personalInfo.name.isInvalidName -> {
            view?.showNameRequiredError()
            false
        }

        else -> true
    }

    /**
     * Only emptiness is checked here; no format check is applied to this value.
     */
    private fun validatePhone(personalInfo: PersonalInfo): Boolean {
        if (personalInfo.phone.isEmpty()) {
            view?.showPhoneRequiredError()
            return false
        }
        return true
    }

    private fun validateEmail(personalInfo: PersonalInfo): Boolean {
        if (!phoneValidator.isValid(personalInfo.address)) {
            view?.showPhoneInvalidError()
            return false
        }
        return true
    }

    /**
     * A null country means the picker has no selection.
     */
    private fun validateCountry(personalInfo: PersonalInfo): Boolean {
        if (personalInfo.country == null) {
            view?.showCountryRequiredError()
            return false
        }
        return true
    }

    /**
     * Only called from validateAll when hasCommander is true.
     */
    private fun validateCommanderPin(personalInfo: PersonalInfo): Boolean {
        if (!isValidPin(personalInfo.commanderPin)) {
            view?.showPinError()
            return false
        }
        return true
    }

    // `and` does not short-circuit, so every field is checked and all errors are shown at once
    private fun validateAll(personalInfo: PersonalInfo) = validateSurname(personalInfo) and
            validateFirstName(personalInfo) and
            validatePhone(personalInfo) and
            validateEmail(personalInfo) and
            validateCountry(personalInfo) and
            /**
             * Without a commander the PIN check is replaced by true, so a hidden PIN field never
             * blocks saving.
             */
            if (hasCommander) validateCommanderPin(personalInfo) else true


    /**
     * For example "12a4" fails the digit check and "123" fails the length check; only exactly four
     * digits pass.
     */
    private fun isValidPin(pin: String) =
        pin.isNotEmpty() && pin.isOnlyDigitsNumber && pin.length == PIN_LENGTH

    companion object {
        /**
         * Must match the four-character limit set in the activity and the padding in showUserInfo.
         */
        private const val PIN_LENGTH = 4
    }

    /**
     * The view is captured non-null for the callbacks, and observation follows the owner's
     * lifecycle.
     */
    fun checkInternetAvailability(owner: LifecycleOwner) {
        view?.let { view ->
            launch {
                observeNetworkStatus(
                    owner = owner,
                    onNetworkAvailable = {
                        view.setFormEnabled()
                    },
                    onNetworkNotAvailable = {
                        view.setFormEnabledDisabled()
                    }
                )
            }
        }
    }
}
