package com.privorio.sdk.model

import app.bluetooth.logging.ChargerCapabilities
import util.parseFirmwareVersion

/**
 * List of supported charger models in the SDK
 */
enum class PrivorioSoldeLor {
    /**
     * Adding an entry here requires placing it in every exhaustive when in Capability; only ATLAS
     * falls back to false without a compile error.
     */
    PULSAR,
    PULSAR_CHINA,
    PULSAR_PLUS,
    PULSAR_SOCKET_PLUS,
    PULSAR_PLUS_USA,
    PULSAR_PLUS_ENERGY_STAR,
    PULSAR_MAX,
    PULSAR_PRO,
    PULSAR_PRO_NA,
    COMMANDER,
    COMMANDER_BT,
    COMMANDER_2,
    COPPER,
    COPPER_BUSINESS,
    QUASAR,
    QUASAR_2,
    QUASAR_2_NA,
    PULSAR_ABL,
    PULSAR_ABL_2025,
    PULSAR_PRO_2025,
    PULSAR_PRO_SHUTTER_2025,
    PULSAR_MAX_2025,
    PULSAR_MAX_SHUTTER_2025,
    PULSAR_PRO_SOCKET_MID,
    PULSAR_PRO_NA_2025
    ;

    /** The feature tables, in PrivorioSoldeLor.2.kt. */
    typealias Feature = PrivorioSoldeLorFeature

    internal companion object {
        /**
         * QUASAR_2 has its own thresholds on a 0.x numbering beside the 6.x values shared by the
         * other AC chargers, so its versions should be compared only with its own thresholds.
         */
        private const val ALL_AC_CHARGERS_MIN_VERSION_REAL_TIME_STATUS = "6.0.0"
        private const val QUASAR_2_FIRST_REAL_TIME_STATUS_VERSION = "0.7.0"
        private const val QUASAR_2_FIRST_EXTERNAL_METER_VERSION = "0.7.1"
        internal const val ALL_AC_CHARGERS_MIN_EXTERNAL_METER_VERSION = "6.1.0"
        private const val QUASAR_2_CHARGER_MIN_CONTROL_MODE_VERSION = "0.9.0"
        internal const val ALL_AC_CHARGERS_MIN_CONTROL_MODE_VERSION = "6.0.0"
        internal const val QUASAR_2_FIRST_UNIVERSAL_GRID_CODE_VERSION = "0.9.0"
        private const val QUASAR_2_CHARGER_MIN_CLOUD_V2H_VERSION = "0.9.0"
        internal const val ALL_SUPPORTED_CHARGERS_MIN_NOTIFICATIONS_VERSION = "5.15.0"
        internal const val ALL_CHARGERS_MIN_VERSION_MID_STATUS_V2 = "5.12.0"

        private const val COMMANDER_FIRST_GROUNDING_MIN_SOFTWARE_VERSION = "2.3.0"
        private const val COMMANDER_2_FIRST_TALBEVEX_MIN_SOFTWARE_VERSION = "5.5.3"
        private const val COMMANDER_2_FIRST_HOTSPOT_MIN_SOFTWARE_VERSION = "4.6.5"
        private const val COMMANDER_BT_FIRST_SET_USER_MIN_SOFTWARE_VERSION = "2.8.0"
        private const val COMMANDER_BT_FIRST_SET_TIME_MIN_SOFTWARE_VERSION = "2.8.0"
        private const val COMMANDER_BT_FIRST_MULTI_USER_MIN_SOFTWARE_VERSION = "2.8.0"
        private const val COMMANDER_BT_FIRST_AUTO_LOCK_MIN_SOFTWARE_VERSION = "2.8.0"
        private const val COMMANDER_FIRST_AUTO_LOCK_MIN_SOFTWARE_VERSION = "2.8.0"
        private const val COMMANDER_BT_FIRST_UPDATE_SOFTWARE_MIN_SOFTWARE_VERSION = "2.6.1"
        private const val COMMANDER_BT_FIRST_POWER_BOOST_MIN_SOFTWARE_VERSION = "2.6.0"
        private const val COMMANDER_BT_FIRST_MOBILE_CONNECTIVITY_MIN_SOFTWARE_VERSION = "2.6.0"
        private const val COPPER_BUSINESS_SOCKET_LOCKING_MIN_SOFTWARE_VERSION = "5.13.0"
        private const val COPPER_BUSINESS_TIMEZONE_MIN_SOFTWARE_VERSION = "5.11.0"
        private const val COPPER_BUSINESS_FIRST_ECO_SMART_MIN_SOFTWARE_VERSION = "5.3.0"
        private const val COPPER_BUSINESS_FIRST_HOTSPOT_MIN_SOFTWARE_VERSION = "4.5.5"
        private const val COPPER_BUSINESS_FIRST_TALBEVEX_MIN_SOFTWARE_VERSION = "5.5.3"
        private const val COPPER_BUSINESS_MID_MIN_SOFTWARE_VERSION = "4.2.1"
        private const val COMMANDER_2_TIMEZONE_MIN_SOFTWARE_VERSION = "5.11.0"
        private const val COPPER_FIRST_GROUNDING_MIN_SOFTWARE_VERSION = "3.1.0"
        /**
         * COPPER has two set-time thresholds, 3.3.0 here and 3.6.0 below, which must not be
         * merged.
         */
        private const val COPPER_SET_TIME_MUST_SOFTWARE_VERSION = "3.3.0"
        private const val COPPER_FIRST_SET_TIME_MIN_SOFTWARE_VERSION = "3.6.0"
        private const val COPPER_FIRST_SET_USER_MIN_SOFTWARE_VERSION = "3.6.0"
        private const val COPPER_FIRST_GESTURE_CONFIGURATION_MIN_SOFTWARE_VERSION = "3.4.0"
        private const val COPPER_FIRST_UPDATE_SOFTWARE_MIN_SOFTWARE_VERSION = "3.4.5"
        private const val COPPER_FIRST_POWER_BOOST_MIN_SOFTWARE_VERSION = "3.4.0"
        private const val COPPER_FIRST_MOBILE_CONNECTIVITY_MIN_SOFTWARE_VERSION = "3.4.0"
        private const val COPPER_FIRST_MULTI_USER_MIN_SOFTWARE_VERSION = "3.6.0"
        private const val COPPER_FIRST_AUTO_LOCK_MIN_SOFTWARE_VERSION = "3.6.0"
        private const val COPPER_FIRST_HOTSPOT_MIN_SOFTWARE_VERSION = "4.3.0"
        private const val COMMANDER_2_ECO_SMART_MIN_SOFTWARE_VERSION = "5.11.0"
        private const val COMMANDER_2_MID_MIN_SOFTWARE_VERSION = "4.4.1"
        /**
         * Pulsar thresholds are integers rather than dotted strings because PULSAR and
         * PULSAR_CHINA are the only firmware-based models, and firmware versions are passed as
         * Int.
         */
        private const val PULSAR_FIRST_AUTO_LOCK_MIN_FIRMWARE_VERSION = 370
        private const val PULSAR_FIRST_SET_USER_MIN_FIRMWARE_VERSION = 370
        private const val PULSAR_FIRST_MULTI_USER_MIN_FIRMWARE_VERSION = 343
        private const val PULSAR_FIRST_GROUNDING_MIN_FIRMWARE_VERSION = 320

        private const val PULSAR_PLUS_FIRST_AUTO_LOCK_MIN_SOFTWARE_VERSION = "3.9.0"
        private const val PULSAR_PLUS_FIRST_SET_TIME_MIN_SOFTWARE_VERSION = "3.8.6"
        private const val PULSAR_PLUS_FIRST_SET_USER_MIN_SOFTWARE_VERSION = "3.9.0"
        private const val PULSAR_PLUS_FIRST_MULTI_USER_MIN_SOFTWARE_VERSION = "3.9.0"
        private const val PULSAR_PLUS_FIRST_HOTSPOT_MIN_SOFTWARE_VERSION = "4.6.5"
        private const val PULSAR_PLUS_MID_MIN_SOFTWARE_VERSION = "4.4.0"
        private const val PULSAR_PLUS_FIRST_ECO_SMART_MIN_SOFTWARE_VERSION = "5.3.0"
        private const val PULSAR_PLUS_FIRST_TALBEVEX_MIN_SOFTWARE_VERSION = "5.5.10"
        private const val PULSAR_PLUS_TIMEZONE_MIN_SOFTWARE_VERSION = "5.11.0"
        private const val PULSAR_PLUS_USA_FIRST_TALBEVEX_MIN_SOFTWARE_VERSION = "5.5.10"
        private const val PULSAR_PLUS_USA_FIRST_HOTSPOT_MIN_SOFTWARE_VERSION = "4.5.6"
        private const val PULSAR_PLUS_USA_FIRST_ECO_SMART_MIN_SOFTWARE_VERSION = "5.3.0"
        private const val PULSAR_PLUS_USA_TIMEZONE_MIN_SOFTWARE_VERSION = "5.11.0"
        private const val PULSAR_MAX_TIMEZONE_MIN_SOFTWARE_VERSION = "5.8.0"
        private const val QUASAR_FIRST_DYNAMIC_GRID_CODE_MIN_SOFTWARE_VERSION = "5.1.0"
        private const val QUASAR_FIRST_POWER_BOOST_MIN_SOFTWARE_VERSION = "5.4.0"
        private const val QUASAR_FIRST_BELNOVIA_MIN_SOFTWARE_VERSION = "5.4.0"
        private const val QUASAR_FIRST_HOTSPOT_MIN_SOFTWARE_VERSION = "4.2.0"
        private const val QUASAR_TIMEZONE_MIN_SOFTWARE_VERSION = "5.11.0"

        /**
         * Unlike the dotted thresholds, this string is not a version number;
         * ALL_SOFTWARE_VERSION_SUPPORTED below is the lowest possible dotted version.
         */
        internal const val NO_SOFTWARE_VERSION_SUPPORTED = "NOT SUPPORTED"
        internal const val ALL_SOFTWARE_VERSION_SUPPORTED = "0.0.0"
        /**
         * Zero is also the default firmware version in getFeatureAvailability, so omitting the
         * firmware argument matches this value, while -1 lies below any real firmware number.
         */
        private const val ANY_FIRMWARE_VERSION_SUPPORTED = 0
        private const val NO_FIRMWARE_VERSION_SUPPORTED = -1
    }

    /**
     * @return the availability status of [feature] for this charger model and the given versions
     */
    internal fun getFeatureAvailability(
        feature: Feature,
        firmwareVersion: Int = ANY_FIRMWARE_VERSION_SUPPORTED,
        softwareVersion: String = "0",
        connectedDataSource: ChargerCapabilities? = null
    ): PrivorioFeatureAvailabilityStatus {
        // With the defaults, firmware is 0, the same value as ANY_FIRMWARE_VERSION_SUPPORTED, and
        // software is "0", so a caller that passes only the feature is judged as running the
        // lowest version.
        return feature.isSupportedBy(
            soldeLor = this,
            softwareVersion = softwareVersion,
            firmwareVersion = firmwareVersion,
            connectedDataSource = connectedDataSource
        )
    }

    /**
     * @return true if the charger model has a firmware version
     */
    fun hasChargerFirmware(): Boolean {
        // Lists the same two models that Capability.FIRMWARE marks true, so the two must be kept
        // in step when models are added.
        return this == PULSAR || this == PULSAR_CHINA
    }

    /**
     * @return true if for that charger Grid Code is accessible in a way for the SDK
     */
    fun hasChargerGridCode(): Boolean {
        // Lists the same three models that Capability.BIDIRECTIONAL marks true, so both must
        // change together.
        return this == QUASAR || this == QUASAR_2 || this == QUASAR_2_NA
    }

    /**
     * Delegates to Capability.ATLAS, so the model list lives in one place.
     */
    internal fun isAtlas(): Boolean {
        return Capability.ATLAS.isHardwareCapable(this)
    }

    /**
     * The firmware version arrives as a string and is parsed here, whereas getFeatureAvailability
     * takes it already as an Int.
     */
    internal fun isFeatureSupported(
        feature: Feature,
        firmwareVersion: String = "0",
        softwareVersion: String = "0",
        connectedDataSource: ChargerCapabilities? = null
    ): Boolean {
        // Any status other than ChargerSupported yields false, so callers lose the reason a
        // feature is unavailable; use getFeatureAvailability when that reason matters.
        return feature.isSupportedBy(
            soldeLor = this,
            softwareVersion = softwareVersion,
            firmwareVersion = firmwareVersion.parseFirmwareVersion(),
            connectedDataSource = connectedDataSource
        ) is PrivorioFeatureAvailabilityStatus.ChargerSupported
    }

    /**
     * A pure lookup on the model; it takes no version input and cannot change after connection.
     */
    internal fun isHardwareCapable(capability: Capability): Boolean {
        return capability.isHardwareCapable(this)
    }

    /**
     * Capabilities depend only on the model, never on firmware or software version, so these
     * checks hold for every release of a given charger.
     */
    internal enum class Capability {
        BLUETOOTH {
            override fun isHardwareCapable(soldeLor: PrivorioSoldeLor): Boolean {
                // This when lists every model with no else branch, so adding a model to the enum
                // fails to compile here until it is placed on one side.
                return when (soldeLor) {
                    PULSAR,
                    PULSAR_PLUS,
                    PULSAR_SOCKET_PLUS,
                    PULSAR_MAX,
                    PULSAR_PRO,
                    PULSAR_PRO_NA,
                    PULSAR_PLUS_USA,
                    PULSAR_PLUS_ENERGY_STAR,
                    PULSAR_CHINA,
                    COMMANDER_BT,
                    COMMANDER_2,
                    COPPER,
                    COPPER_BUSINESS,
                    QUASAR,
                    QUASAR_2,
                    QUASAR_2_NA,
                    PULSAR_ABL,
                    PULSAR_ABL_2025,
                    PULSAR_PRO_2025,
                    PULSAR_PRO_SHUTTER_2025,
                    PULSAR_MAX_2025,
                    PULSAR_MAX_SHUTTER_2025,
                    PULSAR_PRO_SOCKET_MID,
                    PULSAR_PRO_NA_2025 -> true
                    // COMMANDER is the only model without Bluetooth; it still has WiFi and
                    // Ethernet.
                    COMMANDER -> false
                }
            }
        },

        WIFI {
            override fun isHardwareCapable(soldeLor: PrivorioSoldeLor): Boolean {
                return when (soldeLor) {
                    PULSAR_PLUS,
                    PULSAR_SOCKET_PLUS,
                    PULSAR_MAX,
                    PULSAR_PRO,
                    PULSAR_PLUS_USA,
                    PULSAR_PLUS_ENERGY_STAR,
                    PULSAR_PRO_NA,
                    COMMANDER,
                    COMMANDER_BT,
                    COMMANDER_2,
                    COPPER,
                    COPPER_BUSINESS,
                    QUASAR,
                    QUASAR_2,
                    QUASAR_2_NA,
                    PULSAR_ABL,
                    PULSAR_ABL_2025,
                    PULSAR_PRO_2025,
                    PULSAR_PRO_SHUTTER_2025,
                    PULSAR_MAX_2025,
                    PULSAR_MAX_SHUTTER_2025,
                    PULSAR_PRO_SOCKET_MID,
                    PULSAR_PRO_NA_2025 -> true
                    // PULSAR and PULSAR_CHINA have no WiFi, leaving Bluetooth as their only link
                    // among these capabilities.
                    PULSAR,
                    PULSAR_CHINA -> false
                }
            }
        },

        /**
         * Among the Pulsar family, only the PRO 2025, PRO shutter 2025, PRO socket MID and PRO NA
         * 2025 variants have Ethernet; the older PULSAR_PRO and PULSAR_PRO_NA do not.
         */
        ETHERNET {
            override fun isHardwareCapable(soldeLor: PrivorioSoldeLor): Boolean {
                return when (soldeLor) {
                    COMMANDER,
                    COMMANDER_BT,
                    COMMANDER_2,
                    COPPER,
                    COPPER_BUSINESS,
                    QUASAR,
                    QUASAR_2,
                    QUASAR_2_NA,
                    PULSAR_PRO_2025,
                    PULSAR_PRO_SHUTTER_2025,
                    PULSAR_PRO_SOCKET_MID,
                    PULSAR_PRO_NA_2025 -> true
                    PULSAR,
                    PULSAR_PLUS,
                    PULSAR_SOCKET_PLUS,
                    PULSAR_MAX,
                    PULSAR_PRO,
                    PULSAR_PRO_NA,
                    PULSAR_PLUS_USA,
                    PULSAR_PLUS_ENERGY_STAR,
                    PULSAR_CHINA,
                    PULSAR_ABL,
                    PULSAR_ABL_2025,
                    PULSAR_MAX_2025,
                    PULSAR_MAX_SHUTTER_2025 -> false
                }
            }
        },

        /**
         * FIRMWARE and SOFTWARE are exact complements: each model is true in exactly one of them,
         * so a model reports either an integer firmware version or a dotted software version.
         */
        FIRMWARE {
            override fun isHardwareCapable(soldeLor: PrivorioSoldeLor): Boolean {
                return when (soldeLor) {
                    PULSAR,
                    PULSAR_CHINA -> true
                    PULSAR_PLUS,
                    PULSAR_SOCKET_PLUS,
                    PULSAR_MAX,
                    PULSAR_PRO,
                    PULSAR_PRO_NA,
                    PULSAR_PLUS_USA,
                    PULSAR_PLUS_ENERGY_STAR,
                    COMMANDER,
                    COMMANDER_BT,
                    COMMANDER_2,
                    COPPER,
                    COPPER_BUSINESS,
                    QUASAR,
                    QUASAR_2,
                    QUASAR_2_NA,
                    PULSAR_ABL,
                    PULSAR_ABL_2025,
                    PULSAR_PRO_2025,
                    PULSAR_PRO_SHUTTER_2025,
                    PULSAR_MAX_2025,
                    PULSAR_MAX_SHUTTER_2025,
                    PULSAR_PRO_SOCKET_MID,
                    PULSAR_PRO_NA_2025 -> false
                }
            }
        },

        SOFTWARE {
            override fun isHardwareCapable(soldeLor: PrivorioSoldeLor): Boolean {
                return when (soldeLor) {
                    PULSAR,
                    PULSAR_CHINA -> false

                    PULSAR_PLUS,
                    PULSAR_SOCKET_PLUS,
                    PULSAR_MAX,
                    PULSAR_PRO,
                    PULSAR_PRO_NA,
                    PULSAR_PLUS_USA,
                    PULSAR_PLUS_ENERGY_STAR,
                    COMMANDER,
                    COMMANDER_BT,
                    COMMANDER_2,
                    COPPER,
                    COPPER_BUSINESS,
                    QUASAR,
                    QUASAR_2,
                    QUASAR_2_NA,
                    PULSAR_ABL,
                    PULSAR_ABL_2025,
                    PULSAR_PRO_2025,
                    PULSAR_PRO_SHUTTER_2025,
                    PULSAR_MAX_2025,
                    PULSAR_MAX_SHUTTER_2025,
                    PULSAR_PRO_SOCKET_MID,
                    PULSAR_PRO_NA_2025 -> true
                }
            }
        },

        /**
         * Only the three QUASAR models are bidirectional; every other model is false.
         */
        BIDIRECTIONAL {
            override fun isHardwareCapable(soldeLor: PrivorioSoldeLor): Boolean {
                return when (soldeLor) {
                    PULSAR,
                    PULSAR_PLUS,
                    PULSAR_SOCKET_PLUS,
                    PULSAR_MAX,
                    PULSAR_PRO,
                    PULSAR_PRO_NA,
                    PULSAR_PLUS_USA,
                    PULSAR_PLUS_ENERGY_STAR,
                    PULSAR_CHINA,
                    COMMANDER,
                    COMMANDER_BT,
                    COMMANDER_2,
                    COPPER,
                    COPPER_BUSINESS,
                    PULSAR_ABL,
                    PULSAR_ABL_2025,
                    PULSAR_PRO_2025,
                    PULSAR_PRO_SHUTTER_2025,
                    PULSAR_MAX_2025,
                    PULSAR_MAX_SHUTTER_2025,
                    PULSAR_PRO_SOCKET_MID,
                    PULSAR_PRO_NA_2025 -> false
                    QUASAR,
                    QUASAR_2,
                    QUASAR_2_NA -> true
                }
            }
        },

        /**
         * Unlike the other capabilities, this list ends in else, so a newly added model is
         * silently reported as not Atlas until it is listed here.
         */
        ATLAS {
            override fun isHardwareCapable(soldeLor: PrivorioSoldeLor): Boolean {
                return when (soldeLor) {
                    PULSAR_MAX,
                    PULSAR_PRO,
                    PULSAR_PRO_NA,
                    PULSAR_PLUS_ENERGY_STAR,
                    PULSAR_ABL,
                    PULSAR_ABL_2025,
                    PULSAR_PRO_2025,
                    PULSAR_PRO_SHUTTER_2025,
                    PULSAR_MAX_2025,
                    PULSAR_MAX_SHUTTER_2025,
                    PULSAR_PRO_SOCKET_MID,
                    PULSAR_PRO_NA_2025 -> true
                    else -> false
                }
            }
        };

        /**
         * Each capability constant supplies its own model list; there is no shared default apart
         * from the else branch in ATLAS.
         */
        abstract internal fun isHardwareCapable(soldeLor: PrivorioSoldeLor): Boolean
    }
}
