/*
 * Reads the disabled notification types through NotificationDataSource.
 */
package usecases

import app.error.ApiError
import app.notifications.NotificationDataSource
import app.result.OperationResult
import privorio.model.ChargeNotificationType

/**
 * Loads the notification types the user has disabled.
 */
class FetchConfigUseCase(private val repository: NotificationDataSource) {

    /**
     * Exactly one callback runs for each call; an empty list means none are disabled.
     */
    fun execute(onSuccess: (List<ChargeNotificationType>) -> Unit, onError: (ApiError) -> Unit) {
        // The list from loadNotifications is passed on unchanged.
        repository.loadNotifications { result ->
            when (result) {
                is OperationResult.Failure -> onError(result.error)
                is OperationResult.Success -> onSuccess(result.value)
            }
        }
    }
}
