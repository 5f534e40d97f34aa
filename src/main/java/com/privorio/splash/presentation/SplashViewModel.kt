/*
 * Runs the splash screen's startup and decides which screen comes next. On start, it handles deep
 * links, tracks user properties and fetches remote config in parallel under a five-second limit,
 * then always asks the view for remote config. When the view sends that config back, the values
 * are saved and reported, then a version check picks a force-update dialog, a new-version dialog
 * or routing. Every outgoing event passes through emitEvent into the shared events holder, which
 * the view reads and answers with actions through handleAction.
 */
package com.privorio.splash.presentation

import kotlinx.coroutines.flow.Flow
import splash.analytics.SplashAnalytics
import splash.analytics.SplashEventMapper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.version.AppVersionPrefManager
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import app.crashreporting.CrashReporter
import app.charger.model.ChargingLocation
import app.deeplink.DeepLinkManager
import app.onboarding2.CheckOnboardingNeededUseCase
import kotlin.coroutines.resume
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import logging.LogHelper
import onboarding.OnboardingState
import app.profile.ProfileDto
import app.remoteconfig2.RemoteConfigManager
import evveren.SurveyTracker
import app.login.usecase.GetUserUseCase
import app.login.usecase.IsUserLoggedUseCase
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents

internal class SplashViewModel(
    private val isUserLogged: IsUserLoggedUseCase,
    private val checkIfNewFeaturesOnBoardingNeedToBeShown: CheckOnboardingNeededUseCase,
    private val appVersionPrefManager: AppVersionPrefManager,
    private val deepLinkManager: DeepLinkManager,
    private val remoteConfig: RemoteConfig,
    private val firebaseRemoteManager: RemoteConfigManager,
    private val getUserUseCase: GetUserUseCase,
    private val surveys: SurveyTracker,
    private val crashReporter: CrashReporter,
    private val tracker: SplashAnalytics,
    private val trackerMapper: SplashEventMapper,
) : ViewModel(), ViewEventSource<SplashEvent>, ActionHandler<SplashAction> {

    companion object {}

    /**
     * Holds pending events for the view; sendEvent, consumeEvent and getEvents all delegate to it.
     */
    private val events = ViewModelEvents<SplashEvent>()

    init {
        tracker.trackSplashScreen()
    }

    /**
     * The mapper may return no screen name for an event, in which case only the event is sent and
     * no ended-screen analytics is recorded.
     */
    private fun emitEvent(event: SplashEvent) {
        trackerMapper.screenName(event)?.let(tracker::trackEnded)
        sendEvent(event)
    }

    /**
     * Force update is checked first, so when both checks hold only the force dialog shows. The
     * new-version branch does not route; routing resumes when the view sends
     * OnNewAppVersionAcceptedClicked or OnNewAppVersionCancelClicked. Saving the check date keeps
     * the dialog from reappearing within a week.
     */
    private suspend fun checkAppVersion(currentAppVersion: Int) {
        when {
            isForceUpdateRequired(currentAppVersion) -> emitEvent(SplashEvent.ShowAppUpdateDialog)
            newAppVersionAvailable(currentAppVersion) -> {
                emitEvent(SplashEvent.ShowNewAppVersionDialog)
                appVersionPrefManager.saveLastNewVersionCheckDate()
            }

            else -> routeToNextScreen(currentAppVersion)
        }
    }

    private fun isOlderThanOneWeek(dateTime1: Long, dateTime2: Long): Boolean {
        // The threshold is 604,800,000 ms and the comparison is strict: a last check at 1,000 and
        // now at 604,801,000 gives exactly one week, which is false.
        return (dateTime2 - dateTime1) > 1000L * 60L * 60L * 24L * 7
    }

    /**
     * True only when both conditions hold, for example a week since the saved check and a remote
     * value of 120 against app version 118.
     */
    private suspend fun newAppVersionAvailable(currentAppVersion: Int): Boolean {
        val firmwareBuild = remoteConfig.getMinFirmwareBuild()
        val lastCheck = appVersionPrefManager.getLastNewVersionCheckDate()
        val oneWeekAgoCheck = isOlderThanOneWeek(lastCheck, System.currentTimeMillis())
        return oneWeekAgoCheck && (firmwareBuild > currentAppVersion)
    }

    /**
     * An equal value does not force an update; only a remote value above the app version does.
     */
    private fun isForceUpdateRequired(currentAppVersion: Int) =
        (remoteConfig.getMaxSchedules() > currentAppVersion)

    // Runs the startup jobs within a time limit; the remote config request is emitted in any case.
    private suspend fun onStart() {
        try {
            // joinAll waits for all three children; if five seconds pass first, withTimeout
            // cancels the unfinished ones and throws.
            withTimeout(5000L) {
                joinAll(
                    launch {
                        deepLinkManager.handleDeepLinks()
                        tracker.trackDeeplinkStep()
                    },
                    launch {
                        trackUserProperties()
                        tracker.trackUserStep()
                    },
                    launch {
                        awaitRemoteConfigReady()
                        tracker.trackRemoteConfigStep()
                    }
                )
            }
        } catch (e: TimeoutCancellationException) {
            LogHelper.warning("SplashViewModel has thrown a TimeoutCancellationException: $e")
            tracker.trackCancelled()
        } finally {
            emitEvent(SplashEvent.RequestRemoteConfig)
        }
    }

    private fun handleIntentData(intentData: SplashAction.OnIntentDataRecovered) {
        // An unknown action, or a missing charger or payment id, falls back to OpenCaldeRio with
        // no argument.
        when (intentData.action) {
            "OPEN_PRIVATE_CHARGE_DETAIL" -> {
                val chargerId = intentData.chargerId
                if (chargerId != null) {
                    emitEvent(SplashEvent.OpenCaldeRio(chargerId))
                } else {
                    emitEvent(SplashEvent.OpenCaldeRio())
                }
            }

            "OPEN_PAYMENTS" -> {
                val paymentId = intentData.paymentId
                if (paymentId != null) {
                    emitEvent(SplashEvent.OpenPayments(paymentId))
                } else {
                    emitEvent(SplashEvent.OpenCaldeRio())
                }
            }

            else -> emitEvent(SplashEvent.OpenCaldeRio())
        }
    }

    private suspend fun routeToNextScreen(currentAppVersion: Int) {
        // Logged-in users get onboarding slides or RecoverIntentData, which the view answers with
        // OnIntentDataRecovered. Other users get a login screen chosen by the remote flag.
        if (isUserLogged()) {
            when (val user = checkIfNewFeaturesOnBoardingNeedToBeShown(currentAppVersion)) {
                is OnboardingState.ShowOnboarding -> {
                    emitEvent(SplashEvent.OpenOnBoarding(user.slides))
                }

                OnboardingState.Hidden -> {
                    emitEvent(SplashEvent.RecoverIntentData)
                }
            }
        } else {
            if (remoteConfig.isEvmeRoEnabled()) {
                emitEvent(SplashEvent.OpenMainLogin)
            } else {
                emitEvent(SplashEvent.OpenEmailLogin)
            }
        }
        // SplashReady follows whichever screen event was chosen above.
        emitEvent(SplashEvent.SplashReady)
    }

    /**
     * Suspends until fetchAndActivate invokes its callback. If the callback never comes, only
     * onStart's timeout ends the wait.
     */
    private suspend fun awaitRemoteConfigReady() =
        suspendCancellableCoroutine<Unit> { continuation ->
            tracker.trackSuccess()
            firebaseRemoteManager.fetchAndActivate(onValuesActivated = {
                continuation.resume(Unit)
            })
        }

    /**
     * The same override map goes to both analytics and crash reporting.
     */
    private fun reportRemoteConfigKeys() {
        val keys: Map<String, String> = remoteConfig.getAllOverrides()
        tracker.trackProperties(keys)
        crashReporter.setCustomKeys(keys)
    }

    private suspend fun trackUserProperties() {
        // When no local user is available, neither analytics nor the survey tool is told anything.
        getUserUseCase(ChargingLocation.Local).getValueOrNull()?.let { user ->
            tracker.trackUser(user)
            surveys.identifyUser(
                userId = user.id.toString(),
                ulid = user.ulid,
                countryCode = user.country?.countryCode,
                userCity = user.city,
                isInstaller = user.profile == ProfileDto.INSTALLER
            )
        }
    }

    override fun sendEvent(event: SplashEvent) = events.sendEvent(event)

    override fun consumeEvent(event: SplashEvent?, eventToConsumeCallback: (SplashEvent) -> Unit) =
        events.consumeEvent(event, eventToConsumeCallback)

    override fun handleAction(action: SplashAction) {
        when (action) {
            is SplashAction.ScreenStarted -> viewModelScope.launch { onStart() }
            SplashAction.AppUpdateConfirmed -> {
                emitEvent(SplashEvent.ShowError)
                emitEvent(SplashEvent.ActivityClosed)
            }

            is SplashAction.OnNewAppVersionAcceptedClicked -> {
                // Routing runs in a new coroutine, while ShowError is emitted directly from this
                // handler.
                viewModelScope.launch { routeToNextScreen(action.currentAppVersion) }
                emitEvent(SplashEvent.ShowError)
            }

            is SplashAction.OnNewAppVersionCancelClicked -> {
                viewModelScope.launch { routeToNextScreen(action.currentAppVersion) }
            }

            is SplashAction.OnRemoteConfigRecovered -> {
                // The three steps run in order within one coroutine, so the version check starts
                // only after the values are saved and reported.
                viewModelScope.launch {
                    firebaseRemoteManager.saveValues(remoteConfigLocal = action.remoteConfig)
                    reportRemoteConfigKeys()
                    checkAppVersion(action.currentAppVersion)
                }
            }

            is SplashAction.OnIntentDataRecovered -> {
                handleIntentData(action)
            }
        }
    }

    override fun getEvents(): Flow<SplashEvent?> = events.getEvents()
}
