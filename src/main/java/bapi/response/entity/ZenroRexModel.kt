package bapi.response.entity

import com.google.gson.annotations.SerializedName

/**
 * The charger's gesture configuration as one bitmask.
 */
data class ZenroRexModel(
    @SerializedName("gesture")
    val gestureConfigurationDecimal: Int
)
