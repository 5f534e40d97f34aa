/*
 * Builds the request body for the charger notify call.
 */
package app.notify

import app.notification.entity.ActionNotification
import app.notification.entity.DropdownItem as ActionType
import com.privorio.sdk.internal.api.request.NotifyRequest

internal class NotifyActionMapper {

    fun toNotifyRequest(actionNotification: ActionNotification): NotifyRequest {
        // This when has no else branch, so adding an ActionType value needs a branch here.
        return when (actionNotification.type) {
            ActionType.Notification -> NotifyRequest("restore")
        }
    }
}
