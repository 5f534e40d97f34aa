/*
 * Gson body that lists the notification type codes to disable, as integers.
 */
package com.privorio.sdk.internal.api.request

import com.google.gson.annotations.SerializedName

data class DisableNotificationsRequest(
    @SerializedName("notificationTypes") val notificationTypes: IntArray
)
