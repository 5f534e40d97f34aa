/*
 * Contract for loading and scheduling charge notifications. Both methods report through a callback
 * with an OperationResult of ApiError or a value, and scheduling yields Unit.
 */
package app.notifications

import app.error.ApiError
import privorio.model.ChargeNotificationType
import app.result.OperationResult as DataResult

interface NotificationDataSource {
    fun loadNotifications(onResult: (DataResult<ApiError, List<ChargeNotificationType>>) -> Unit)
    fun scheduleNotifications(notifications: List<ChargeNotificationType>, onResult: (DataResult<ApiError, Unit>) -> Unit)
}
