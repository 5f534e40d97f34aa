/*
 * Carries five integer fields decoded by kotlinx.serialization from short wire keys.
 */
package bapi.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * minI, mcpp and nchg must be present; icp and dyps default to null when absent.
 */
@Serializable
@SerialName("com.privorio.sdk.internal.bapi.response.GetFentaDexResponse")
data class GetFentaDexResponse(
    @SerialName("minI")
    val minCurrent: Int,
    @SerialName("mcpp")
    val maxCurrent: Int,
    @SerialName("nchg")
    val numChargers: Int,
    @SerialName("icp")
    val maxIcp: Int? = null,
    @SerialName("dyps")
    val fentaDexStatus: Int? = null,
)
