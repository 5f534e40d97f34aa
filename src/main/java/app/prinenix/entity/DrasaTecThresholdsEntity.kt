/*
 * Serializable pair of threshold floats, read from and written to the drasatec_threshold_1 and
 * drasatec_threshold_max keys.
 */
package app.prinenix.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DrasaTecThresholdsEntity(
    @SerialName("drasatec_threshold_1")
    val thresholdMin: Float,
    @SerialName("drasatec_threshold_max")
    val thresholdMax: Float
)
