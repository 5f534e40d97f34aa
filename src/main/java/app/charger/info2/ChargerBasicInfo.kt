/*
 * Holds one charger's identity and limits as an immutable value; country, state, image and
 * firmware details may be null.
 */
package app.charger.info2

import privorio.PrivorioCurrentRanges as CurrentRanges
import com.privorio.sdk.model.PrivorioSoldeLor

/**
 * Serial number is a Long and maximum current an Int.
 */
data class ChargerBasicInfo(
    val name: String,
    val countryCode: String?,
    val stateCode: String?,
    val chargerVersion: String,
    val imageUrl: String?,
    val model: PrivorioSoldeLor,
    val serialNumber: Long,
    val maxCurrent: Int,
    val firmwareExtraInfo: ChargerFirmwareExtraInfo?,
    val currentRanges: CurrentRanges,
)
