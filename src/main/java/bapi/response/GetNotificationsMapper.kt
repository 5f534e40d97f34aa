package bapi.response

import bapi.response.entity.ChargerNotificationEntity
import com.google.gson.annotations.SerializedName

/**
 * The charger's answer to a notifications request; the list may be absent.
 */
data class GetNotificationsMapper(
    @field:SerializedName("r")
    val notifications: List<ChargerNotificationEntity>? = null
)
