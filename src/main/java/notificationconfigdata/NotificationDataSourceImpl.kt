/*
 * Adapts NotificationsRepository to NotificationDataSource, passing each callback straight through
 * with no mapping.
 */
package notificationconfigdata

import app.error.ApiError
import app.notifications.NotificationDataSource
import app.notifications3.NotificationsRepository
import privorio.model.ChargeNotificationType
import app.result.OperationResult as DataResult

class NotificationDataSourceImpl(
    private val repository: NotificationsRepository,
) : NotificationDataSource {

    override fun loadNotifications(onResult: (DataResult<ApiError, List<ChargeNotificationType>>) -> Unit) =
        repository.fetchNotifications(onResult)

    /**
     * Forwards the list and the callback unchanged to markNotificationsRead.
     */
    override fun scheduleNotifications(
        notifications: List<ChargeNotificationType>,
        onResult: (DataResult<ApiError, Unit>) -> Unit
    ) = repository.markNotificationsRead(notifications, onResult)
}
