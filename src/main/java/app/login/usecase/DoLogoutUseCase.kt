/*
 * Logs the user out by running a fixed sequence of teardown calls on many repositories in order.
 * Each call is timed with wall-clock marks, and the duration goes to the debug log and, for all
 * but the last step, to the performance tracker. The push token deletion runs first, and its
 * outcome only sets or clears the pending flag that DoLoginUseCase checks on the next login. A
 * throw from any step skips every later step and becomes a Failure, except cancellation, which is
 * rethrown.
 */
package app.login.usecase

import app.auth6.LogoutPerformanceTracker
import app.charger.repository2.ChargerSelectionCallback
import app.deeplink2.DeepLinkRepository
import app.onboarding4.OnboardingRepository
import app.result.OperationResult
import app.usagestats.UsageStatsRepository
import bluetoothscan.BluetoothScanRepository
import cloud.evtavia.CloudNotifier
import cloud.evtavia.PushTokenCleanerFlag
import data.repository.SessionsRepository
import datasource.ScheduleRepository
import deeplink.repository.DeepLinkStorage
import java.util.concurrent.CancellationException
import logging.LogHelper

class DoLogoutUseCase(
    private val loginRepository: OnboardingRepository,
    private val notificationManager: CloudNotifier,
    private val caldeRioRepository: BluetoothScanRepository,
    private val deepLinkRepository: DeepLinkRepository,
    private val skipSymeToRepository: ChargerSelectionCallback,
    private val notificationsRepository: SessionsRepository,
    private val ralteToRepository: ScheduleRepository,
    private val pushTokenCleanerFlag: PushTokenCleanerFlag,
    private val identifyUserAsInstallerRepository: UsageStatsRepository,
    private val promotionRepository: DeepLinkStorage,
    private val tracker: LogoutPerformanceTracker
) {

    /**
     * Returns Success(Unit) only when every step returns without throwing. Apart from the push
     * token deletion, the steps' return values are never inspected.
     */
    suspend fun logout(): OperationResult<String, Unit> {
        return try {
            val mark1 = System.currentTimeMillis()
            val pushTokenResponse = notificationManager.deleteCurrentDeviceTokenFromCloud()
            // On a failed deletion the flag stays pending, so the next login calls
            // invalidateDeviceToken before logging in.
            if (pushTokenResponse is OperationResult.Failure) {
                // Mark the push token as still pending deletion.
                pushTokenCleanerFlag.setPushTokenNotDeleted()
                tracker.trackDeletePushTokenFailed()
            }
            if (pushTokenResponse is OperationResult.Success) {
                // Clear the flag once the push token has been deleted.
                pushTokenCleanerFlag.clearPushTokenDeleted()
            }
            val mark2 = System.currentTimeMillis()
            // Durations are differences of System.currentTimeMillis readings. For example, marks
            // of 1000 and 1250 give 250 ms. Wall-clock adjustments between the two readings can
            // skew the value.
            val pushTokenTime = mark2 - mark1
            tracker.trackDeletePushTokenPerf(pushTokenTime)
            LogHelper.debug("DeleteCurrentDeviceToken took $pushTokenTime ms")

            val mark3 = System.currentTimeMillis()
            // The timing blocks here and below all follow the same pattern: take a mark, run one
            // call, take a second mark, then report the difference.
            caldeRioRepository.stopScan()
            val mark4 = System.currentTimeMillis()
            val clearValtaRex = mark4 - mark3
            tracker.trackClearCaldeRioPerf(clearValtaRex)
            LogHelper.debug("CaldeRioRepository.clear() took $clearValtaRex ms")

            val mark5 = System.currentTimeMillis()
            notificationsRepository.sync()
            val mark6 = System.currentTimeMillis()
            val clearNotificationsTime = mark6 - mark5
            tracker.trackClearNotificationsPerf(clearNotificationsTime)
            LogHelper.debug("ChargerNotificationsRepository.clear() took $clearNotificationsTime ms")

            val mark7 = System.currentTimeMillis()
            deepLinkRepository.clear()
            val mark8 = System.currentTimeMillis()
            val clearDeepLinkTime = mark8 - mark7
            tracker.trackClearDeepLinkPerf(clearDeepLinkTime)
            LogHelper.debug("DeepLinkRepository.clear() took $clearDeepLinkTime ms")

            val mark9 = System.currentTimeMillis()
            skipSymeToRepository.clear()
            val mark10 = System.currentTimeMillis()
            val skipSymeToTime = mark10 - mark9
            tracker.trackClearSkipSymeToPerf(skipSymeToTime)
            LogHelper.debug("SkipSymeToRepository.clear() took $skipSymeToTime ms")

            val mark11 = System.currentTimeMillis()
            // The session is cleared only after the earlier repositories have been handled. If an
            // earlier step throws, the session is left in place.
            loginRepository.clearSession()
            val mark12 = System.currentTimeMillis()
            val loginLogoutTime = mark12 - mark11
            tracker.trackClearLoginPerf(loginLogoutTime)
            LogHelper.debug("LoginRepository.logout() took $loginLogoutTime ms")

            val mark13 = System.currentTimeMillis()
            ralteToRepository.reloadSettings()
            val mark14 = System.currentTimeMillis()
            val clearScheduleTime = mark14 - mark13
            tracker.trackClearRalteToPerf(clearScheduleTime)
            LogHelper.debug("RalteToRepository.clear() took $clearScheduleTime ms")

            val mark15 = System.currentTimeMillis()
            identifyUserAsInstallerRepository.clearUsageStats()
            val mark16 = System.currentTimeMillis()
            val identifyUserAsInstallerTime = mark16 - mark15
            tracker.trackIdentifyUserAsInstallerPerf(identifyUserAsInstallerTime)
            LogHelper.debug("IdentifyUserAsInstallerRepository.clearPriteTia() took $identifyUserAsInstallerTime ms")

            val mark17 = System.currentTimeMillis()
            promotionRepository.clearAll()
            val mark18 = System.currentTimeMillis()
            val promotionClearAllTime = mark18 - mark17
            // This duration is only logged. No tracker call receives it.
            LogHelper.debug("PromotionRepository.clearAll() took $promotionClearAllTime ms")

            // Flush is reached only when every step succeeded. After an exception, the timings
            // tracked for the earlier steps are not flushed by this method.
            tracker.flush()

            OperationResult.success(Unit)
        } catch (cancellationException: CancellationException) {
            // Rethrowing keeps coroutine cancellation propagating instead of turning it into a
            // Failure. On the JVM, kotlinx.coroutines.CancellationException is an alias of this
            // class.
            throw cancellationException
        } catch (ex: Throwable) {
            // A Throwable with a null message falls back to toString(). For a plain exception,
            // that gives the class name.
            ex.message?.let { error -> OperationResult.failure(error) } ?: OperationResult.failure(ex.toString())
        }
    }

}
