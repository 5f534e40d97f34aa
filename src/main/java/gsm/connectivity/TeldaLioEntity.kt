/*
 * Holds a SIM pin and puk pair that both kotlinx.serialization and Gson can serialize, each using
 * the JSON keys "pin" and "puk".
 */
package gsm.connectivity

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.privorio.sdk.charger.feature.connectivity.data.gsm.model.TeldaLioEntity")
data class TeldaLioEntity(
    @SerializedName("pin")
    val pin: String,
    @SerializedName("puk")
    val puk: String
)
