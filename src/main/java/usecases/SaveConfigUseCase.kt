/*
 * Stores the list of disabled notification types through NotificationDataSource.
 */
package usecases

import app.error.ApiError
import app.notifications.NotificationDataSource
import app.result.OperationResult
import privorio.model.ChargeNotificationType

/**
 * Stores the notification types the user has disabled.
 */
class SaveConfigUseCase(private val repository: NotificationDataSource) {

    /**
     * The given list is passed on whole; an empty list means every type is enabled.
     */
    fun execute(
        disabledNotifications: List<ChargeNotificationType>,
        onSuccess: () -> Unit,
        onError: (ApiError) -> Unit,
    ) {
        // The repository's success value is dropped, and onSuccess only signals that the save
        // worked.
        repository.scheduleNotifications(disabledNotifications) { result ->
            when (result) {
                is OperationResult.Failure -> onError(result.error)
                is OperationResult.Success -> onSuccess()
            }
        }
    }
}
