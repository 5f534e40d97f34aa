/*
 * Declares callback-based notification operations: reading notification types, disabling a chosen
 * list of types, and registering or unregistering a device token, each reporting failures as
 * ApiError.
 */
package app.charger.service

import app.result.OperationResult as PrivorioResult
import privorio.model.ChargeNotificationType

interface NotificationsService {
    fun getNotificationTypes(onResult: (PrivorioResult<app.error.ApiError, List<ChargeNotificationType>>) -> Unit)

    fun disableNotifications(
        notificationsTypes: List<ChargeNotificationType>,
        onNotificationsDisabled: (PrivorioResult<app.error.ApiError, Unit>) -> Unit
    )

    fun unregisterDeviceToken(token: String, onResult: (PrivorioResult<app.error.ApiError, Unit>) -> Unit)

    fun registerDeviceToken(
        token: String,
        appVersion: String,
        onResult: (PrivorioResult<app.error.ApiError, Unit>) -> Unit
    )
}
