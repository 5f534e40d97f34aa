/*
 * Passes notification requests straight to NotificationsService and returns results only through
 * the caller's callback; fetching asks the service for notification types, and marking read calls
 * the service's disableNotifications with the given list.
 */
package app.notifications3

import app.error.ApiError
import app.charger.service.NotificationsService
import app.result.OperationResult
import privorio.model.ChargeNotificationType

class NotificationsRepository(private val notificationsService: NotificationsService) {

    fun fetchNotifications(onResult: (OperationResult<ApiError, List<ChargeNotificationType>>) -> Unit) {
        notificationsService.getNotificationTypes(onResult)
    }

    fun markNotificationsRead(notifications: List<ChargeNotificationType>, onResult: (OperationResult<ApiError, Unit>) -> Unit) {
        notificationsService.disableNotifications(notifications, onResult)
    }
}
