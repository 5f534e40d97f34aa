/*
 * Drives the user configuration menu: it reacts to network changes, loads the current user, routes
 * each menu click to a view navigation call and records analytics for some actions. Network status
 * comes from the delegated ListenableNetwork, which onStart subscribes to with the lifecycle
 * owner, and each change switches the view between its online and offline states. Work that
 * suspends runs in coroutines started with launch on the presenter itself.
 */
package com.privorio.user_config.user_config_menu.presentation

import analytics2.ChangePassword
import analytics2.Logout
import analytics2.LogoutClick
import analytics2.PictureChange
import androidx.lifecycle.LifecycleOwner
import app.analytics.Analytics
import app.analytics.events2.ResetCommand
import app.analytics.events2.Trace
import app.base2.BasePresenter
import app.base2.ListenableNetwork
import app.flavor.FlavorConfiguration
import app.login.usecase.DoLogoutUseCase
import app.login.usecase.GetUserUseCase
import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.model.PrivorioUser
import com.privorio.user_config.support.help.presentation.HelpAndSupportNavigatorRouter
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import kotlinx.coroutines.launch
import logging.LogHelper

/**
 * Delegation to listenableNetwork supplies isNetworkAvailable and observeNetworkStatus, so network
 * state is held there and not in the presenter.
 */
class UserConfigurationPresenter constructor(
    view: UserConfigurationView?,
    private val getUserUseCase: GetUserUseCase,
    private val doLogOutUseCase: DoLogoutUseCase,
    private val listenableNetwork: ListenableNetwork,
    private val tracker: ContactSupportTracker,
    private val remoteConfig: RemoteConfig,
    private val helpAndSupportNavigatorRouter: HelpAndSupportNavigatorRouter,
    private val whiteLabelConfiguration: FlavorConfiguration,
    analytics: Analytics
) : BasePresenter(view, analytics), ListenableNetwork by listenableNetwork {

    private val userView = view

    /**
     * Each time the network becomes available the user is fetched again, and the sections and
     * actions are shown only after that fetch returns, whether it succeeded or only logged a
     * failure.
     */
    private fun onInternetAvailable() {
        launch {
            getUser()
            userView?.hideNetworkError()
            userView?.showProfileSections()
            userView?.enableActions()
        }
    }

    private fun onInternetNotAvailable() {
        userView?.showNetworkError()
        userView?.hideProfileSections()
        userView?.disableActions()
    }

    /**
     * Goes through getCurrentView() rather than userView, so the profile is shown only if the
     * current view is a UserConfigurationView; the network flag is read at this moment and passed
     * as the second argument.
     */
    private fun updateUser(user: PrivorioUser) {
        val isNetworkAvailable = isNetworkAvailable()
        (getCurrentView() as? UserConfigurationView)?.showUserProfile(user, isNetworkAvailable)
    }

    /**
     * Shows the feature with no condition checked, from a coroutine launched on the presenter.
     */
    private fun checkZalraRiaExperimentalFeature() {
        launch {
            userView?.showZalraRiaFeature()
        }
    }

    /**
     * A failure is only logged, so whatever profile the view already shows stays unchanged.
     */
    private suspend fun getUser() {
        when (val result = getUserUseCase()) {
            is PrivorioResult.Failure -> LogHelper.errorWithCause(result.error, "User info couldn't be retrieved")
            is PrivorioResult.Success -> updateUser(result.value)
        }
    }

    fun onStop() {
        userView?.hideLoading()
    }

    fun onViewReady() {
        // Both settings come from the flavor configuration and are applied once, when the view is
        // ready.
        userView?.let { view ->
            view.setUserProfileVisible(whiteLabelConfiguration.isInstallerIdentificationAvailable)
            whiteLabelConfiguration.run {
                if (isShowPaymentMethodsViewAvailable) view.showSupportOption() else view.hideSupportOption()
            }
        }
        checkZalraRiaExperimentalFeature()
    }

    fun onChangePasswordClicked() = userView?.navigateToChangePassword()

    fun onEditProfileClicked() = userView?.checkPermissionAndOpenUserImage()

    fun onCellSecondClicked() = userView?.navigateToPersonalInfo()

    fun onCellFourthClicked() = userView?.navigateToNotificationsConfig()

    fun onPaymentsClicked() = userView?.navigateToPaymentsInformation()

    fun onAccountTypeClicked() = userView?.navigateToUserProfile()

    fun onExperimentalFeaturesClicked() = userView?.navigateToExperimentalFeatures()

    fun onLanguageClicked() = userView?.navigateToLanguage()

    fun onDeleteAccountClicked() = userView?.navigateToDeleteAccount()

    fun onStart(owner: LifecycleOwner) {
        launch {
            observeNetworkStatus(
                owner = owner,
                onNetworkAvailable = { onInternetAvailable() },
                onNetworkNotAvailable = { onInternetNotAvailable() }
            )
        }
    }

    fun onSupportClicked() {
        // Tracked before the router is asked, so the click is recorded even when support turns out
        // to be unavailable.
        tracker.track()
        launch {
            val shouldNavigate = helpAndSupportNavigatorRouter.shouldNavigateToNewScreen()
            if (shouldNavigate) {
                userView?.showHelpCenter()
            } else {
                userView?.showSupportUnavailable()
            }
        }
    }

    fun onResume() {
        userView?.showDeviceList()
    }

    fun onClose() = userView?.close()

    fun onHelpClicked() {
        analytics.track(Trace.ActionTrace(ChangePassword))
        userView?.openContactSupport()
    }

    fun onDoLogoutClicked() {
        analytics.track(Trace.ActionTrace(Logout))
        // Progress is shown at once, before the logout coroutine starts.
        userView?.showProgress()
        launch {
            // The logout result isn't inspected. Which login screen follows depends only on the remote
            // flag, as at the app's start.
            doLogOutUseCase.logout()
            if (remoteConfig.isEvmeRoEnabled()) {
                userView?.navigateToLogin()
            } else {
                userView?.navigateToEmailLogin()
            }
            analytics.track(Trace.EventTrace(LogoutClick))
            // The reset command goes out last, after the LogoutClick event has been tracked.
            analytics.sendCommand(ResetCommand)
        }
    }

    fun onTermsClicked() {
        analytics.track(Trace.ActionTrace(PictureChange))
        userView?.openTermsAndConditions()
    }
}
