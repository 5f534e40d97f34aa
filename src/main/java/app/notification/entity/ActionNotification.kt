package app.notification.entity

import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

/**
 * An action the app must report to the cloud for a charger; value is what is kept pending for its
 * type until it is sent.
 */
data class ActionNotification(
    val value: String,
    val type: DropdownItem,
)

/** The kinds of pending action; key names each one's stored entry. */
enum class DropdownItem(val key: String) {
    Notification("restore"),
}

sealed class ActionNotificationError {
    /** Nothing is pending for the type asked for. */
    object NotFound : ActionNotificationError()

    /** Sending the pending action to the cloud failed. */
    data class ConnectionError(val error: SdkInternalError) : ActionNotificationError()
}
