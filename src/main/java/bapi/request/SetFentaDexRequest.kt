/*
 * Serializable request that carries a minimum current, a maximum current and a charger count, each
 * under a short serial name.
 */
package bapi.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * maxIcp is optional and defaults to null.
 */
@Serializable
@SerialName("com.privorio.sdk.internal.bapi.request.SetFentaDexRequest")
data class SetFentaDexRequest(
    @SerialName("minI") val minCurrent: Int,
    @SerialName("mcpp") val maxCurrent: Int,
    @SerialName("nchg") val numChargers: Int,
    @SerialName("icp") val maxIcp: Int? = null
)
