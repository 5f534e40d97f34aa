/*
 * One support contact entry decoded from JSON; countryIso and supportPhone fill renamed
 * properties, and faq may be absent.
 */
package support.help.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import util.country.getCountryDisplayName

@Serializable
data class ServiceInfo(
    @SerialName("countryIso") val countryIso3Code: String,
    @SerialName("supportPhone") val phone: String,
    val mailTo: String,
    val time: String,
    val timeZone: String,
    val faq: String? = null,
) {
    /**
     * Recomputed on each read, giving an empty string when no display name is found.
     */
    val countryCode: String
        get() = countryIso3Code.getCountryDisplayName().orEmpty()
}
