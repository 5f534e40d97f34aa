package cloud.evtavia

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.charger.service.NotificationsService
import app.di5.Drawables
import app.result.OperationResult as Outcome
import com.google.firebase.messaging.FirebaseMessaging
import com.privorio.splash.presentation.SplashActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await
import logging.LogHelper
import notification.PrivorioNotification as PushNotification

/**
 * [CloudNotifier] implementation that manages the FCM token and displays notifications using
 * Android system APIs.
 *
 * @param context Application context used for notification and intent operations.
 * @param notificationService Remote service used to update or remove device tokens in the cloud.
 * @param tracker Telemetry tracker for token operation performance.
 */
class FirebaseNotificationManager(
    private val context: Context,
    private val notificationService: NotificationsService,
    private val tracker: NotificationPerformanceTracker
) : CloudNotifier {

    /**
     * Passes [token] to the cloud service for removal and adapts its callback API to suspend semantics.
     */
    private suspend fun registerDeviceToken(token: String): Outcome<String, Unit> {
        // Suspends until RegisterTokenCallback resumes the continuation. If the caller is
        // cancelled, the wait ends with cancellation and no result from the service is awaited.
        return suspendCancellableCoroutine { continuation ->
            notificationService.unregisterDeviceToken(
                token,
                RegisterTokenCallback(continuation)
            )
        }
    }

    /**
     * Reads current FCM token and records operation latency for diagnostics.
     */
    private suspend fun getCurrentToken(): Outcome<String, String> {
        return try {
            val startTime = System.currentTimeMillis()
            // Only the await is timed. A failed fetch throws before the duration is recorded, so
            // only successful reads reach the tracker.
            val token = FirebaseMessaging.getInstance().token.await()
            val duration = System.currentTimeMillis() - startTime
            tracker.recordGetTokenDuration(duration)
            LogHelper.debug("GetCurrentNotificationToken took $duration ms")
            Outcome.success(token)
        } catch (exception: CancellationException) {
            throw exception
        } catch (error: Throwable) {
            // Falls back to toString when the message is null, so the failure text is never null.
            error.message?.let { Outcome.failure(it) } ?: Outcome.failure(error.toString())
        }
    }

    /**
     * Builds notification activity intent using payload metadata.
     */
    private fun createPendingIntent(privorioNotification: PushNotification): PendingIntent {
        val intent = Intent(context, SplashActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // The payload's target is carried as the intent action and extras.
            action = privorioNotification.openActivity
            putExtras(privorioNotification.openActivityArgs)
        }
        // Extras are not part of PendingIntent matching. The notification id is the request code,
        // so each notification gets its own PendingIntent, and FLAG_UPDATE_CURRENT refreshes the
        // extras for a reused id. FLAG_ONE_SHOT lets it be sent only once.
        return PendingIntent.getActivity(
            context,
            privorioNotification.id,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Ensures notification channel required by generated notifications exists.
     */
    override fun createNotificationChannel() {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val importance = NotificationManager.IMPORTANCE_HIGH
        // Creating a channel whose id already exists does not override the importance the user
        // set, so this can run on every start.
        val notificationChannel = NotificationChannel("Privorio", "Voltara", importance).apply {
            enableVibration(true)
            enableLights(true)
        }
        manager.createNotificationChannel(notificationChannel)
    }

    /**
     * Sends the app version and [newToken] to backend.
     */
    override suspend fun updateDeviceToken(newToken: String): Outcome<String, Unit> {
        return suspendCancellableCoroutine { continuation ->
            notificationService.registerDeviceToken(
                newToken,
                "2.108.0",
                UpdateTokenCallback(continuation)
            )
        }
    }

    /**
     * Invalidates local device token using FCM.
     */
    override suspend fun invalidateDeviceToken(): Outcome<String, Unit> {
        return try {
            FirebaseMessaging.getInstance().deleteToken().await()
            Outcome.success(Unit)
        } catch (exception: CancellationException) {
            throw exception
        } catch (error: Throwable) {
            error.message?.let { Outcome.failure(it) } ?: Outcome.failure(error.toString())
        }
    }

    /**
     * Creates and posts a system notification from [PushNotification].
     */
    override fun showNotification(
        privorioNotification: PushNotification
    ) {
        // On Android 8 and later the payload's channelId must name an existing channel, or the
        // system does not display the notification.
        val notification = NotificationCompat.Builder(context, privorioNotification.channelId)
            .setContentTitle(privorioNotification.title)
            .setContentText(privorioNotification.body)
            .setSmallIcon(Drawables.ic_notification)
            .setShowWhen(true)
            .setWhen(privorioNotification.eventTimeInMillis)
            .setAutoCancel(privorioNotification.autoDismiss)
            .setContentIntent(createPendingIntent(privorioNotification))
            .build()

        val notificationManager = NotificationManagerCompat.from(context)

        // A SecurityException is logged instead of thrown, so a rejected post does not crash the
        // caller. A later notify with the same id replaces this notification.
        try {
            notificationManager.notify(privorioNotification.id, notification)
        } catch (exception: SecurityException) {
            LogHelper.errorWithCause(exception, "Error while showing notification")
        }
    }

    /**
     * Fetches current token and registers it for deletion/unregistration in cloud.
     */
    override suspend fun deleteCurrentDeviceTokenFromCloud(): Outcome<String, Unit> {
        // A token read failure returns early, so no delete duration is recorded for it.
        val currentToken = when (val getTokenResult = getCurrentToken()) {
            is Outcome.Failure -> return Outcome.failure(getTokenResult.error)
            is Outcome.Success -> getTokenResult.value
        }

        // Timing starts after the token read, which records its own duration. apply runs for
        // success and failure alike, so both are timed.
        val startTime = System.currentTimeMillis()
        return registerDeviceToken(currentToken).apply {
            val duration = System.currentTimeMillis() - startTime
            tracker.recordDeleteTokenDuration(duration)
            LogHelper.debug("DeleteCurrentDeviceTokenFromCloud took $duration ms")
        }
    }

    /**
     * Fetches current token and sends it to backend.
     */
    override suspend fun sendCurrentDeviceTokenToCloud(): Outcome<String, Unit> {
        val newToken = when (val getTokenResult = getCurrentToken()) {
            is Outcome.Failure -> return Outcome.failure(getTokenResult.error)
            is Outcome.Success -> getTokenResult.value
        }
        return updateDeviceToken(newToken)
    }

    companion object
}
