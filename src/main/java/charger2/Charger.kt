/*
 * Describes one charger as an immutable value: the top-level data class holds identity, location,
 * model and software state, and nested types group the location, the EVNO relation, the currency
 * and the firmware version details. Only isQuasar is derived, read from the model on each access.
 */
package charger2

import app.charger.model.CountryCode

data class Charger(
    val id: Long,
    val uid: String?,
    val name: String,
    val location: BasicLocation,
    val isBidirectionalCharger: Boolean,
    val hasSoftware: Boolean,
    val model: Model,
    val evnoRel: EvnoRel?,
    val softwareVersion: String,
    val currency: Currency?,
    val versionInfo: VersionInfo?,
) {
    /**
     * Computed on each call rather than stored, so it always follows model; the original QUASAR
     * model gives false here, only QUASAR_2 and QUASAR_2_NA give true.
     */
    val isQuasar: Boolean get() = model == Model.QUASAR_2 || model == Model.QUASAR_2_NA

    data class BasicLocation(
        val countryCode: CountryCode,
        val stateCode: String?,
    )

    data class EvnoRel(
        val factoryPin: String,
        val assigned: String?,
        val isEditable: Boolean,
    )

    data class Currency(
        val id: Long?,
        val code: String?,
        val name: String?,
        val symbol: String?,
    )

    data class VersionInfo(
        val currentVersion: String,
        val latestVersion: String,
        val updateAvailable: Boolean,
        val chargerVersionName: String?,
        val firmwareExtraInfo: FirmwareExtraInfo?,
    )

    /**
     * Every field defaults to null, so an instance can be built with no arguments; firmwareVersion
     * is the one mutable field and still counts in the generated equals and hashCode.
     */
    data class FirmwareExtraInfo(
        val sunspecVersion: String? = null,
        val sunspecCrc: String? = null,
        val ieee2030Version: String? = null,
        val ieee2030Crc: String? = null,
        var firmwareVersion: String? = null,
        val firmwareCrc: String? = null,
        val ieee1547Version: String? = null,
        val ieee1547Crc: String? = null,
        val upmVersion: String? = null,
        val upmCrc: String? = null,
        val safetyVersion: String? = null,
        val safetyCrc: String? = null,
    )

    /**
     * Any constant added here gives false from isQuasar unless the check above also names it.
     */
    enum class Model {
        PULSAR,
        PULSAR_PLUS,
        PULSAR_SOCKET_PLUS,
        PULSAR_MAX,
        PULSAR_PRO,
        PULSAR_CHINA,
        COMMANDER,
        COMMANDER_BT,
        COMMANDER_2,
        COPPER,
        COPPER_BUSINESS,
        QUASAR,
        QUASAR_2,
        PULSAR_ABL,
        QUASAR_2_NA,
        PULSAR_PLUS_ENERGY_STAR,
        PULSAR_PRO_NA,
        PULSAR_PLUS_USA,
        PULSAR_ABL_2025,
        PULSAR_PRO_2025,
        PULSAR_PRO_SHUTTER_2025,
        PULSAR_MAX_2025,
        PULSAR_MAX_SHUTTER_2025,
        PULSAR_PRO_SOCKET_MID,
        PULSAR_PRO_NA_2025,
        HOMEBOX,
        NX1081,
        NX1082,
        IVE1091
    }
}
