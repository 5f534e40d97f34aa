package app.bluetooth.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A charger's Bluetooth PIN as the cloud stores it; chargerPin is null while no PIN is set.
 */
@Serializable
data class ApiEvnoRelResponse(
    @SerialName("pin") @SerializedName("pin") val chargerPin: String? = null,
    @SerialName("factory_pin") @SerializedName("factory_pin") val factoryPin: String,
    @SerialName("version") val version: Int,
    @SerialName("compatible") @SerializedName("compatible") val isCompatible: Boolean,
    @SerialName("editable") @SerializedName("editable") val isEditable: Boolean,
)
