package cloud.evtavia

import app.result.OperationResult as Outcome
import notification.PrivorioNotification as PushNotification

/**
 * Contract for cloud-push token lifecycle and local notification rendering.
 */
interface CloudNotifier {

    /**
     * Creates the notification channel required by the app.
     */
    fun createNotificationChannel()

    /**
     * Sends [newToken] to backend for the current app version.
     */
    suspend fun updateDeviceToken(newToken: String): Outcome<String, Unit>

    /**
     * Invalidates local FCM token state.
     */
    suspend fun invalidateDeviceToken(): Outcome<String, Unit>

    /**
     * Presents an incoming notification to the user.
     */
    fun showNotification(privorioNotification: PushNotification)

    /**
     * Retrieves current token and removes it from backend registration.
     */
    suspend fun deleteCurrentDeviceTokenFromCloud(): Outcome<String, Unit>

    /**
     * Retrieves current token and synchronizes it with backend.
     */
    suspend fun sendCurrentDeviceTokenToCloud(): Outcome<String, Unit>
}
