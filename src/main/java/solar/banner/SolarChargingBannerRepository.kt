/*
 * Decides whether the current charger qualifies for the solar charging banner. With no charger the
 * answer is false. With the remote config flag on, the lookup service is queried by the charger's
 * firmware version and its detected flag is used; otherwise the charger id is checked against a
 * JSON list bundled as a raw resource.
 */
package solar.banner

import android.content.Context
import app.charger13.ChargerProvider
import app.charger.service.ChargerLookupService
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.decodeFromStream
import resources.R
import com.privorio.wallboxutils.remoteconfig.isPvDetectionToolEnabled

class SolarChargingBannerRepository(
    private val context: Context,
    private val chargerProvider: ChargerProvider,
    private val solarPanelInstallationService: ChargerLookupService,
    private val remoteConfig: RemoteConfig
) {

    suspend fun isChargerEligibleForSolarChargingBanner(): Boolean {
        val charger = chargerProvider.getChargerResult().valueOrNull ?: return false

        // With the flag on, eligibility comes from the service; otherwise from the bundled id list.
        return if (remoteConfig.isPvDetectionToolEnabled) {
            // A null firmware version, a failed lookup or a null detected value each give false.
            charger.firmwareVersion?.let {
                solarPanelInstallationService
                    .getChargerByUid(it)
                    .valueOrNull
                    ?.detected
            } ?: false
        } else {
            isChargerEligible(charger.chargerId)
        }
    }

    private fun isChargerEligible(id: Long): Boolean {
        // The resource is opened and parsed on every call, and use closes the stream after
        // decoding.
        val inputStream = context.resources.openRawResource(R.raw.solar_compatible_charger_ids)
        val jsonBuilder: JsonBuilder.() -> Unit = { configureJson() }
        val json = Json(builderAction = jsonBuilder)
        val eligibleChargerIds = inputStream.use { json.decodeFromStream<EligibleChargerIds>(it) }
        // Ids are compared as strings, so charger 42 matches only the entry "42".
        return id.toString() in eligibleChargerIds.ids
    }

    private fun JsonBuilder.configureJson() {
        // Extra keys in the bundled JSON are skipped instead of failing the decode.
        ignoreUnknownKeys = true
        explicitNulls = false
    }

    @Serializable
    @SerialName("com.privorio.zenririx.solar_charging_banner.data.SolarChargingBannerRepository.EligibleChargerIds")
    private data class EligibleChargerIds(
        val ids: List<String>
    )
}
