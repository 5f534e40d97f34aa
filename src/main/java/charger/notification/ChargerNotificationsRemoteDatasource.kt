/*
 * Fetches the current charger's notifications once by bridging the observeNetworkStatus callback
 * into a suspend call and mapping each SDK event to a Notice. No error reaches the caller: an SDK
 * failure is logged, and both a failure and a missing charger yield an empty list.
 */
package charger.notification

import app.charger13.ChargerProvider
import app.ralrofen.Notice
import app.result.OperationResult as PrivorioResult
import app.util5.handleCancellation
import app.util5.resumeIfActiveWithCancellation
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.LogHelper

class ChargerNotificationsRemoteDatasource(
    private val chargerProvider: ChargerProvider,
    private val chargerNotificationMapper: ChargerNotificationMapper
) {

    suspend fun getNotifications(): List<Notice> = suspendCancellableCoroutine { continuation ->
        chargerProvider.currentCharger?.observeNetworkStatus { notificationsResult ->
            val list = when (notificationsResult) {
                is PrivorioResult.Failure -> {
                    LogHelper.warning("Error getting notifications from SDK: ${notificationsResult.error}")
                    // Callers cannot tell a failed fetch from a charger with no notifications.
                    emptyList()
                }

                is PrivorioResult.Success -> notificationsResult.value.map(chargerNotificationMapper::fromPrivorioNotification)
            }
            continuation.resumeIfActiveWithCancellation(list) { handleCancellation() }
        } ?: continuation.resumeIfActiveWithCancellation(emptyList()) { handleCancellation() }
    }
}
