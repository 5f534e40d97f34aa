/*
 * Wraps a list of universal grid code feature parameter entities under the single params key, so
 * kotlinx.serialization writes them as one array.
 */
package bapi.request

import bapi.response.entity.UniversalGridCodeFeatureParamEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.privorio.sdk.internal.bapi.request.SetUniversalGridCodeFeaturesRequest")
internal data class SetUniversalGridCodeFeaturesRequest(
    @SerialName("params") val params: List<UniversalGridCodeFeatureParamEntity>,
)
