/*
 * Holds the data for one notification, with an optional body, an optional target activity and
 * arguments for that activity.
 */
package notification

import android.os.Bundle

data class PrivorioNotification(
    val id: Int,
    val title: String,
    val body: String?,
    val channelId: String,
    val autoDismiss: Boolean,
    val eventTimeInMillis: Long,
    val openActivity: String?,
    val openActivityArgs: Bundle
)
