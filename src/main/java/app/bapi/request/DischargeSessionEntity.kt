package app.bapi.request

import com.google.gson.annotations.SerializedName

/**
 * Parameters of the discharge-session read: the position of the session on the charger.
 */
data class DischargeSessionEntity(
    @SerializedName("pos")
    val position: Int,
)
