/*
 * Maps each charger model to a feature availability status and to fixed hardware capabilities. A
 * lookup enters through getFeatureAvailability or isFeatureSupported, which pass this model, a
 * software version string, a firmware integer and an optional ChargerCapabilities source to the
 * chosen Feature's isSupportedBy, an exhaustive when over all models. Each row either returns a
 * fixed status or calls helpers at the end of Feature. These helpers treat a ChargerSdkFacade
 * source as cloud and anything else, null included, as Bluetooth. They compare versions through
 * FirmwareVersionComparator or plain Int ordering. Thresholds "0.0.0" or 0 mean any version on
 * that link, and "NOT SUPPORTED" or -1 mean none, which usually becomes a request to use the other
 * link. Capability is a separate static table of hardware traits; nothing here holds state, so
 * every result depends only on the arguments.
 */
package com.privorio.sdk.model

import app.bluetooth.logging.ChargerCapabilities
import util.parseFirmwareVersion
import com.privorio.sdk.model.PrivorioFeatureAvailabilityStatus.BluetoothConnectionRequired
import com.privorio.sdk.model.PrivorioFeatureAvailabilityStatus.ChargerNotSupported
import com.privorio.sdk.model.PrivorioFeatureAvailabilityStatus.ChargerSupported
import com.privorio.sdk.model.PrivorioFeatureAvailabilityStatus.CloudConnectionRequired
import com.privorio.sdk.model.PrivorioFeatureAvailabilityStatus.FirmwareNotSupported
import com.privorio.sdk.model.PrivorioFeatureAvailabilityStatus.SoftwareNotSupported
import app.bluetooth.logging.ChargerSdkFacade
import charger.worker.FirmwareVersionComparator

/**
 * List of supported charger models in the SDK
 */
enum class PrivorioSoldeLor(val ufv: Int? = null) {
    /**
     * Each Feature entry and each Capability entry switches over these constants. Every table
     * except Capability.ATLAS is a when expression with no else branch, so adding a constant here
     * stops compilation until each of those tables gives it a row. That check is what stops a new
     * model from quietly taking a default answer.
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
    PULSAR_PRO_NA_2025,
    /**
     * HOMEBOX and the three constants after it are the only ones that pass a value to ufv; the
     * rest keep the null default. All four get ChargerNotSupported from every Feature row and
     * false from every Capability, ATLAS included through its else branch.
     */
    HOMEBOX(6),
    NX1081(10), // Pulsar Plus
    NX1082(12), // GIO
    IVE1091(12), //IVE Charging Station Gun Q1 MidCy M
    ;

    /**
     * Feature enum to map [Feature] for each [PrivorioSoldeLor]
     */
    enum class Feature {
        /**
         * Only version gates here, never the connection source. In this and the following rows, a
         * software row reaches its threshold when FirmwareVersionComparator ranks the string at or
         * above it. A failed software check returns SoftwareNotSupported with that threshold, and
         * PULSAR's failed firmware check returns FirmwareNotSupported with its integer minimum.
         */
        AUTO_LOCK {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    // Int.getStatusByVersion with minimum 370: firmware 369 returns
                    // FirmwareNotSupported(370), and 370 or above returns ChargerSupported,
                    // whatever the connection.
                    PULSAR -> firmwareVersion.getStatusByVersion(PULSAR_FIRST_AUTO_LOCK_MIN_FIRMWARE_VERSION)
                    PULSAR_PLUS -> softwareVersion.getStatusByVersion("3.9.0")
                    PULSAR_SOCKET_PLUS -> ChargerSupported
                    PULSAR_MAX -> ChargerSupported
                    PULSAR_PRO -> ChargerSupported
                    PULSAR_PRO_NA -> ChargerSupported
                    PULSAR_PLUS_USA -> ChargerSupported
                    PULSAR_PLUS_ENERGY_STAR -> ChargerSupported
                    PULSAR_ABL -> ChargerSupported
                    PULSAR_CHINA -> ChargerSupported
                    // COMMANDER and COMMANDER_BT share the "2.8.0" gate while COMMANDER_2 is
                    // unconditional; COPPER and COPPER_BUSINESS both need "3.6.0". A COPPER string
                    // below "3.6.0" yields SoftwareNotSupported("3.6.0") whether
                    // connectedDataSource is cloud, Bluetooth or null.
                    COMMANDER -> softwareVersion.getStatusByVersion("2.8.0")
                    COMMANDER_BT -> softwareVersion.getStatusByVersion("2.8.0")
                    COMMANDER_2 -> ChargerSupported
                    COPPER -> softwareVersion.getStatusByVersion("3.6.0")
                    COPPER_BUSINESS -> softwareVersion.getStatusByVersion("3.6.0")
                    QUASAR -> ChargerSupported
                    QUASAR_2 -> ChargerSupported
                    QUASAR_2_NA -> ChargerSupported
                    PULSAR_ABL_2025 -> ChargerSupported
                    PULSAR_PRO_2025 -> ChargerSupported
                    PULSAR_PRO_SHUTTER_2025 -> ChargerSupported
                    PULSAR_MAX_2025 -> ChargerSupported
                    PULSAR_MAX_SHUTTER_2025 -> ChargerSupported
                    PULSAR_PRO_SOCKET_MID -> ChargerSupported
                    PULSAR_PRO_NA_2025 -> ChargerSupported
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * Unconditional table: every model except HOMEBOX, NX1081, NX1082 and IVE1091 gets
         * ChargerSupported. Neither version argument nor connectedDataSource is read, so the
         * defaults of getFeatureAvailability have no effect here.
         */
        CHARGING {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    PULSAR -> ChargerSupported
                    PULSAR_PLUS -> ChargerSupported
                    PULSAR_SOCKET_PLUS -> ChargerSupported
                    PULSAR_MAX -> ChargerSupported
                    PULSAR_PRO -> ChargerSupported
                    PULSAR_PRO_NA -> ChargerSupported
                    PULSAR_PLUS_USA -> ChargerSupported
                    PULSAR_PLUS_ENERGY_STAR -> ChargerSupported
                    PULSAR_CHINA -> ChargerSupported
                    COMMANDER -> ChargerSupported
                    COMMANDER_BT -> ChargerSupported
                    COMMANDER_2 -> ChargerSupported
                    COPPER -> ChargerSupported
                    COPPER_BUSINESS -> ChargerSupported
                    QUASAR -> ChargerSupported
                    QUASAR_2 -> ChargerSupported
                    QUASAR_2_NA -> ChargerSupported
                    PULSAR_ABL -> ChargerSupported
                    PULSAR_ABL_2025 -> ChargerSupported
                    PULSAR_PRO_2025 -> ChargerSupported
                    PULSAR_PRO_SHUTTER_2025 -> ChargerSupported
                    PULSAR_MAX_2025 -> ChargerSupported
                    PULSAR_MAX_SHUTTER_2025 -> ChargerSupported
                    PULSAR_PRO_SOCKET_MID -> ChargerSupported
                    PULSAR_PRO_NA_2025 -> ChargerSupported
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * Only QUASAR, QUASAR_2 and QUASAR_2_NA are supported here, unconditionally.
         * BELNOVIA_CONFIG gates the same three models on connection and version. A QUASAR
         * can therefore report this feature as supported while that one is not.
         */
        DISCHARGING_V2H {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    PULSAR -> ChargerNotSupported
                    PULSAR_PLUS -> ChargerNotSupported
                    PULSAR_SOCKET_PLUS -> ChargerNotSupported
                    PULSAR_MAX -> ChargerNotSupported
                    PULSAR_PRO -> ChargerNotSupported
                    PULSAR_PRO_NA -> ChargerNotSupported
                    PULSAR_PLUS_USA -> ChargerNotSupported
                    PULSAR_PLUS_ENERGY_STAR -> ChargerNotSupported
                    PULSAR_CHINA -> ChargerNotSupported
                    COMMANDER -> ChargerNotSupported
                    COMMANDER_BT -> ChargerNotSupported
                    COMMANDER_2 -> ChargerNotSupported
                    COPPER -> ChargerNotSupported
                    COPPER_BUSINESS -> ChargerNotSupported
                    // The same three models form the true branch of Capability.BIDIRECTIONAL and
                    // the set hasChargerGridCode checks; the three lists are maintained
                    // separately, so changing one leaves the others as they are.
                    QUASAR -> ChargerSupported
                    QUASAR_2 -> ChargerSupported
                    QUASAR_2_NA -> ChargerSupported
                    PULSAR_ABL -> ChargerNotSupported
                    PULSAR_ABL_2025 -> ChargerNotSupported
                    PULSAR_PRO_2025 -> ChargerNotSupported
                    PULSAR_PRO_SHUTTER_2025 -> ChargerNotSupported
                    PULSAR_MAX_2025 -> ChargerNotSupported
                    PULSAR_MAX_SHUTTER_2025 -> ChargerNotSupported
                    PULSAR_PRO_SOCKET_MID -> ChargerNotSupported
                    PULSAR_PRO_NA_2025 -> ChargerNotSupported
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * Same all-supported shape as CHARGING: only soldeLor decides, and the result is
         * ChargerSupported for every model but HOMEBOX, NX1081, NX1082 and IVE1091.
         */
        ENERGY_PRICE {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    PULSAR -> ChargerSupported
                    PULSAR_PLUS -> ChargerSupported
                    PULSAR_SOCKET_PLUS -> ChargerSupported
                    PULSAR_MAX -> ChargerSupported
                    PULSAR_PRO -> ChargerSupported
                    PULSAR_PRO_NA -> ChargerSupported
                    PULSAR_PLUS_USA -> ChargerSupported
                    PULSAR_PLUS_ENERGY_STAR -> ChargerSupported
                    PULSAR_CHINA -> ChargerSupported
                    COMMANDER -> ChargerSupported
                    COMMANDER_BT -> ChargerSupported
                    COMMANDER_2 -> ChargerSupported
                    COPPER -> ChargerSupported
                    COPPER_BUSINESS -> ChargerSupported
                    QUASAR -> ChargerSupported
                    QUASAR_2 -> ChargerSupported
                    QUASAR_2_NA -> ChargerSupported
                    PULSAR_ABL -> ChargerSupported
                    PULSAR_ABL_2025 -> ChargerSupported
                    PULSAR_PRO_2025 -> ChargerSupported
                    PULSAR_PRO_SHUTTER_2025 -> ChargerSupported
                    PULSAR_MAX_2025 -> ChargerSupported
                    PULSAR_MAX_SHUTTER_2025 -> ChargerSupported
                    PULSAR_PRO_SOCKET_MID -> ChargerSupported
                    PULSAR_PRO_NA_2025 -> ChargerSupported
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * The delegating rows are the models Capability.ETHERNET marks true, except COMMANDER,
         * which this table excludes although that capability accepts it. No delegating row checks
         * a version: a ChargerSdkFacade source yields BluetoothConnectionRequired, and any other
         * source, null included, yields ChargerSupported.
         */
        ETHERNET_CONNECTIVITY_CONFIG {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    PULSAR -> ChargerNotSupported
                    PULSAR_PLUS -> ChargerNotSupported
                    PULSAR_SOCKET_PLUS -> ChargerNotSupported
                    PULSAR_MAX -> ChargerNotSupported
                    PULSAR_PRO -> ChargerNotSupported
                    PULSAR_PRO_NA -> ChargerNotSupported
                    PULSAR_PLUS_USA -> ChargerNotSupported
                    PULSAR_PLUS_ENERGY_STAR -> ChargerNotSupported
                    PULSAR_CHINA -> ChargerNotSupported
                    COMMANDER -> ChargerNotSupported
                    PULSAR_ABL -> ChargerNotSupported
                    COMMANDER_BT -> getStatusByBluetoothConnection(connectedDataSource)
                    COMMANDER_2 -> getStatusByBluetoothConnection(connectedDataSource)
                    COPPER -> getStatusByBluetoothConnection(connectedDataSource)
                    COPPER_BUSINESS -> getStatusByBluetoothConnection(connectedDataSource)
                    QUASAR -> getStatusByBluetoothConnection(connectedDataSource)
                    QUASAR_2 -> getStatusByBluetoothConnection(connectedDataSource)
                    QUASAR_2_NA -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_ABL_2025 -> ChargerNotSupported
                    PULSAR_PRO_2025 -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PRO_SHUTTER_2025 -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_MAX_2025 -> ChargerNotSupported
                    PULSAR_MAX_SHUTTER_2025 -> ChargerNotSupported
                    PULSAR_PRO_SOCKET_MID -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PRO_NA_2025 -> getStatusByBluetoothConnection(connectedDataSource)
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * Version-only table: the PULSAR_PLUS, PULSAR_MAX, PULSAR_PRO, COMMANDER and COPPER models
         * need "6.1.0", and QUASAR_2 and QUASAR_2_NA need "0.7.1". PULSAR_PRO_NA, PULSAR_ABL and
         * the 2025 line pass unconditionally, while PULSAR, PULSAR_CHINA and QUASAR never pass.
         * The connection source is never read.
         */
        EXTERNAL_METER {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    PULSAR -> ChargerNotSupported
                    PULSAR_MAX -> softwareVersion.getStatusByVersion("6.1.0")
                    PULSAR_PRO -> softwareVersion.getStatusByVersion("6.1.0")
                    PULSAR_PRO_NA -> ChargerSupported
                    PULSAR_PLUS -> softwareVersion.getStatusByVersion("6.1.0")
                    PULSAR_SOCKET_PLUS -> softwareVersion.getStatusByVersion("6.1.0")
                    PULSAR_PLUS_USA -> softwareVersion.getStatusByVersion("6.1.0")
                    PULSAR_PLUS_ENERGY_STAR -> softwareVersion.getStatusByVersion("6.1.0")
                    PULSAR_ABL -> ChargerSupported
                    PULSAR_CHINA -> ChargerNotSupported
                    COMMANDER -> softwareVersion.getStatusByVersion("6.1.0")
                    COMMANDER_BT -> softwareVersion.getStatusByVersion("6.1.0")
                    COMMANDER_2 -> softwareVersion.getStatusByVersion("6.1.0")
                    COPPER -> softwareVersion.getStatusByVersion("6.1.0")
                    COPPER_BUSINESS -> softwareVersion.getStatusByVersion("6.1.0")
                    QUASAR -> ChargerNotSupported
                    // QUASAR_2's gate is "0.7.1" here but "0.7.0" in STATUS_REALTIME. A QUASAR_2
                    // whose version the comparator ranks between the two therefore gets real-time
                    // status but SoftwareNotSupported("0.7.1") for this feature.
                    QUASAR_2 -> softwareVersion.getStatusByVersion("0.7.1")
                    QUASAR_2_NA -> softwareVersion.getStatusByVersion("0.7.1")
                    PULSAR_ABL_2025 -> ChargerSupported
                    PULSAR_PRO_2025 -> ChargerSupported
                    PULSAR_PRO_SHUTTER_2025 -> ChargerSupported
                    PULSAR_MAX_2025 -> ChargerSupported
                    PULSAR_MAX_SHUTTER_2025 -> ChargerSupported
                    PULSAR_PRO_SOCKET_MID -> ChargerSupported
                    PULSAR_PRO_NA_2025 -> ChargerSupported
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * Only COPPER, from "3.4.0", and QUASAR, always, can pass. COPPER_BUSINESS, which shares
         * COPPER's threshold in AUTO_LOCK, SET_USER and MULTI_USER_FOR_PAIRING, is excluded here,
         * as are QUASAR_2 and QUASAR_2_NA.
         */
        GESTURE_CONFIG {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    PULSAR -> ChargerNotSupported
                    PULSAR_PLUS -> ChargerNotSupported
                    PULSAR_SOCKET_PLUS -> ChargerNotSupported
                    PULSAR_ABL -> ChargerNotSupported
                    PULSAR_MAX -> ChargerNotSupported
                    PULSAR_PRO -> ChargerNotSupported
                    PULSAR_PRO_NA -> ChargerNotSupported
                    PULSAR_PLUS_USA -> ChargerNotSupported
                    PULSAR_PLUS_ENERGY_STAR -> ChargerNotSupported
                    PULSAR_CHINA -> ChargerNotSupported
                    COMMANDER -> ChargerNotSupported
                    COMMANDER_BT -> ChargerNotSupported
                    COMMANDER_2 -> ChargerNotSupported
                    // Plain getStatusByVersion, so over any link a COPPER string below "3.4.0"
                    // returns SoftwareNotSupported("3.4.0") and the caller learns which version is
                    // needed.
                    COPPER -> softwareVersion.getStatusByVersion("3.4.0")
                    COPPER_BUSINESS -> ChargerNotSupported
                    QUASAR -> ChargerSupported
                    QUASAR_2 -> ChargerNotSupported
                    QUASAR_2_NA -> ChargerNotSupported
                    PULSAR_ABL_2025 -> ChargerNotSupported
                    PULSAR_PRO_2025 -> ChargerNotSupported
                    PULSAR_PRO_SHUTTER_2025 -> ChargerNotSupported
                    PULSAR_MAX_2025 -> ChargerNotSupported
                    PULSAR_MAX_SHUTTER_2025 -> ChargerNotSupported
                    PULSAR_PRO_SOCKET_MID -> ChargerNotSupported
                    PULSAR_PRO_NA_2025 -> ChargerNotSupported
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * Only QUASAR can pass. It goes through getStatusImproved rather than
         * getStatusByConnectionAndVersion, so a failing version check ends in ChargerNotSupported
         * instead of SoftwareNotSupported.
         */
        GRID_CODE {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    PULSAR -> ChargerNotSupported
                    PULSAR_PLUS -> ChargerNotSupported
                    PULSAR_SOCKET_PLUS -> ChargerNotSupported
                    PULSAR_ABL -> ChargerNotSupported
                    PULSAR_MAX -> ChargerNotSupported
                    PULSAR_PRO -> ChargerNotSupported
                    PULSAR_PRO_NA -> ChargerNotSupported
                    PULSAR_PLUS_USA -> ChargerNotSupported
                    PULSAR_PLUS_ENERGY_STAR -> ChargerNotSupported
                    PULSAR_CHINA -> ChargerNotSupported
                    COMMANDER -> ChargerNotSupported
                    COMMANDER_BT -> ChargerNotSupported
                    COMMANDER_2 -> ChargerNotSupported
                    COPPER -> ChargerNotSupported
                    COPPER_BUSINESS -> ChargerNotSupported
                    // Trace with ("0.0.0", "NOT SUPPORTED"): over Bluetooth or with a null source,
                    // the any-version sentinel gives ChargerSupported. Over cloud there is no
                    // cloud version, so the string is compared with "0.0.0" as a real threshold:
                    // reaching it gives BluetoothConnectionRequired, otherwise
                    // ChargerNotSupported.
                    QUASAR -> getStatusImproved(connectedDataSource, softwareVersion, "0.0.0", "NOT SUPPORTED")
                    QUASAR_2 -> ChargerNotSupported
                    QUASAR_2_NA -> ChargerNotSupported
                    PULSAR_ABL_2025 -> ChargerNotSupported
                    PULSAR_PRO_2025 -> ChargerNotSupported
                    PULSAR_PRO_SHUTTER_2025 -> ChargerNotSupported
                    PULSAR_MAX_2025 -> ChargerNotSupported
                    PULSAR_MAX_SHUTTER_2025 -> ChargerNotSupported
                    PULSAR_PRO_SOCKET_MID -> ChargerNotSupported
                    PULSAR_PRO_NA_2025 -> ChargerNotSupported
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * Only QUASAR_2 and QUASAR_2_NA qualify, and only over Bluetooth with software from
         * "0.9.0"; QUASAR, which passes GRID_CODE, is excluded here.
         */
        GRID_CODE_ALERT_SYNC {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    PULSAR -> ChargerNotSupported
                    PULSAR_PLUS -> ChargerNotSupported
                    PULSAR_SOCKET_PLUS -> ChargerNotSupported
                    PULSAR_MAX -> ChargerNotSupported
                    PULSAR_PRO -> ChargerNotSupported
                    PULSAR_PRO_NA -> ChargerNotSupported
                    PULSAR_PLUS_USA -> ChargerNotSupported
                    PULSAR_PLUS_ENERGY_STAR -> ChargerNotSupported
                    PULSAR_CHINA -> ChargerNotSupported
                    COMMANDER -> ChargerNotSupported
                    COMMANDER_BT -> ChargerNotSupported
                    COMMANDER_2 -> ChargerNotSupported
                    COPPER -> ChargerNotSupported
                    COPPER_BUSINESS -> ChargerNotSupported
                    PULSAR_ABL -> ChargerNotSupported
                    QUASAR -> ChargerNotSupported
                    // Trace: a ChargerSdkFacade source hits the no-version cloud branch and
                    // returns BluetoothConnectionRequired without reading the version. Over
                    // Bluetooth, "0.9.0" and above give ChargerSupported, and lower strings give
                    // SoftwareNotSupported("0.9.0").
                    QUASAR_2 -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "0.9.0", "NOT SUPPORTED")
                    QUASAR_2_NA -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "0.9.0", "NOT SUPPORTED")
                    PULSAR_ABL_2025 -> ChargerNotSupported
                    PULSAR_PRO_2025 -> ChargerNotSupported
                    PULSAR_PRO_SHUTTER_2025 -> ChargerNotSupported
                    PULSAR_MAX_2025 -> ChargerNotSupported
                    PULSAR_MAX_SHUTTER_2025 -> ChargerNotSupported
                    PULSAR_PRO_SOCKET_MID -> ChargerNotSupported
                    PULSAR_PRO_NA_2025 -> ChargerNotSupported
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * QUASAR is version-gated through getStatusImproved, while QUASAR_2 and QUASAR_2_NA need
         * only a non-cloud source; every other model is excluded.
         */
        DYNAMIC_GRID_CODE {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    PULSAR -> ChargerNotSupported
                    PULSAR_PLUS -> ChargerNotSupported
                    PULSAR_ABL -> ChargerNotSupported
                    PULSAR_SOCKET_PLUS -> ChargerNotSupported
                    PULSAR_MAX -> ChargerNotSupported
                    PULSAR_PRO -> ChargerNotSupported
                    PULSAR_PRO_NA -> ChargerNotSupported
                    PULSAR_PLUS_USA -> ChargerNotSupported
                    PULSAR_PLUS_ENERGY_STAR -> ChargerNotSupported
                    PULSAR_CHINA -> ChargerNotSupported
                    COMMANDER -> ChargerNotSupported
                    COMMANDER_BT -> ChargerNotSupported
                    COMMANDER_2 -> ChargerNotSupported
                    COPPER -> ChargerNotSupported
                    COPPER_BUSINESS -> ChargerNotSupported
                    PULSAR_ABL_2025 -> ChargerNotSupported
                    PULSAR_PRO_2025 -> ChargerNotSupported
                    PULSAR_PRO_SHUTTER_2025 -> ChargerNotSupported
                    PULSAR_MAX_2025 -> ChargerNotSupported
                    PULSAR_MAX_SHUTTER_2025 -> ChargerNotSupported
                    // With ("5.1.0", "NOT SUPPORTED"): over Bluetooth, reaching "5.1.0" gives
                    // ChargerSupported and falling short gives ChargerNotSupported. Over cloud the
                    // same comparison chooses between BluetoothConnectionRequired and
                    // ChargerNotSupported, so an old QUASAR is not sent to Bluetooth, where it
                    // would be refused as well.
                    QUASAR -> getStatusImproved(connectedDataSource, softwareVersion, "5.1.0", "NOT SUPPORTED")
                    QUASAR_2 -> getStatusByBluetoothConnection(connectedDataSource)
                    QUASAR_2_NA -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PRO_SOCKET_MID -> ChargerNotSupported
                    PULSAR_PRO_NA_2025 -> ChargerNotSupported
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * Connection-only table: every model except HOMEBOX, NX1081, NX1082 and IVE1091 goes
         * through getStatusByBluetoothConnection. The answer depends only on whether
         * connectedDataSource is a ChargerSdkFacade, and versions are never read.
         */
        SESSIONS {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    // Trace: a ChargerSdkFacade source makes isConnectedByBluetooth false, so
                    // PULSAR gets BluetoothConnectionRequired. A null source makes it true, so
                    // PULSAR gets ChargerSupported.
                    PULSAR -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PLUS -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_SOCKET_PLUS -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_MAX -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PRO -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PRO_NA -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PLUS_USA -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PLUS_ENERGY_STAR -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_CHINA -> getStatusByBluetoothConnection(connectedDataSource)
                    COMMANDER -> getStatusByBluetoothConnection(connectedDataSource)
                    COMMANDER_BT -> getStatusByBluetoothConnection(connectedDataSource)
                    COMMANDER_2 -> getStatusByBluetoothConnection(connectedDataSource)
                    COPPER -> getStatusByBluetoothConnection(connectedDataSource)
                    COPPER_BUSINESS -> getStatusByBluetoothConnection(connectedDataSource)
                    QUASAR -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_ABL -> getStatusByBluetoothConnection(connectedDataSource)
                    QUASAR_2 -> getStatusByBluetoothConnection(connectedDataSource)
                    QUASAR_2_NA -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_ABL_2025 -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PRO_2025 -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PRO_SHUTTER_2025 -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_MAX_2025 -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_MAX_SHUTTER_2025 -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PRO_SOCKET_MID -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PRO_NA_2025 -> getStatusByBluetoothConnection(connectedDataSource)
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * All-supported table like CHARGING; each model's result is fixed and does not depend on
         * any other argument.
         */
        MAX_CHARGING_CURRENT {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    PULSAR -> ChargerSupported
                    PULSAR_PLUS -> ChargerSupported
                    PULSAR_SOCKET_PLUS -> ChargerSupported
                    PULSAR_MAX -> ChargerSupported
                    PULSAR_PRO -> ChargerSupported
                    PULSAR_PRO_NA -> ChargerSupported
                    PULSAR_PLUS_USA -> ChargerSupported
                    PULSAR_PLUS_ENERGY_STAR -> ChargerSupported
                    PULSAR_CHINA -> ChargerSupported
                    COMMANDER -> ChargerSupported
                    COMMANDER_BT -> ChargerSupported
                    COMMANDER_2 -> ChargerSupported
                    COPPER -> ChargerSupported
                    COPPER_BUSINESS -> ChargerSupported
                    PULSAR_ABL -> ChargerSupported
                    QUASAR -> ChargerSupported
                    QUASAR_2 -> ChargerSupported
                    QUASAR_2_NA -> ChargerSupported
                    PULSAR_ABL_2025 -> ChargerSupported
                    PULSAR_PRO_2025 -> ChargerSupported
                    PULSAR_PRO_SHUTTER_2025 -> ChargerSupported
                    PULSAR_MAX_2025 -> ChargerSupported
                    PULSAR_MAX_SHUTTER_2025 -> ChargerSupported
                    PULSAR_PRO_SOCKET_MID -> ChargerSupported
                    PULSAR_PRO_NA_2025 -> ChargerSupported
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * Thresholds differ per model: PULSAR_PLUS "4.4.0", COMMANDER_2 "4.4.1", COPPER_BUSINESS
         * "4.2.1". PULSAR_PRO_NA is excluded while PULSAR_PRO_NA_2025 passes unconditionally, and
         * COPPER is excluded while COPPER_BUSINESS is gated, so these sibling models cannot share
         * one branch.
         */
        MID_CONFIG {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    PULSAR -> ChargerNotSupported
                    PULSAR_PLUS -> softwareVersion.getStatusByVersion("4.4.0")
                    PULSAR_SOCKET_PLUS -> ChargerSupported
                    PULSAR_MAX -> ChargerSupported
                    PULSAR_PRO -> ChargerSupported
                    PULSAR_ABL -> ChargerSupported
                    PULSAR_PLUS_USA -> ChargerNotSupported
                    PULSAR_PLUS_ENERGY_STAR -> ChargerNotSupported
                    PULSAR_PRO_NA -> ChargerNotSupported
                    PULSAR_CHINA -> ChargerNotSupported
                    COMMANDER -> ChargerNotSupported
                    COMMANDER_BT -> ChargerNotSupported
                    COMMANDER_2 -> softwareVersion.getStatusByVersion("4.4.1")
                    COPPER -> ChargerNotSupported
                    COPPER_BUSINESS -> softwareVersion.getStatusByVersion("4.2.1")
                    QUASAR -> ChargerNotSupported
                    QUASAR_2 -> ChargerNotSupported
                    QUASAR_2_NA -> ChargerNotSupported
                    PULSAR_ABL_2025 -> ChargerSupported
                    PULSAR_PRO_2025 -> ChargerSupported
                    PULSAR_PRO_SHUTTER_2025 -> ChargerSupported
                    PULSAR_MAX_2025 -> ChargerSupported
                    PULSAR_MAX_SHUTTER_2025 -> ChargerSupported
                    PULSAR_PRO_SOCKET_MID -> ChargerSupported
                    PULSAR_PRO_NA_2025 -> ChargerSupported
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * Within the PULSAR family only PULSAR_PRO, PULSAR_PRO_SOCKET_MID and PULSAR_PRO_NA_2025
         * can pass, all over Bluetooth. PULSAR_PRO_2025 and PULSAR_PRO_SHUTTER_2025 are excluded,
         * even though ETHERNET_CONNECTIVITY_CONFIG accepts them.
         */
        MOBILE_CONNECTIVITY_CONFIG {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    PULSAR -> ChargerNotSupported
                    PULSAR_PLUS -> ChargerNotSupported
                    PULSAR_SOCKET_PLUS -> ChargerNotSupported
                    PULSAR_ABL -> ChargerNotSupported
                    PULSAR_MAX -> ChargerNotSupported
                    PULSAR_PRO_NA -> ChargerNotSupported
                    // PULSAR_PRO needs only a non-cloud source here, while PULSAR_PRO_NA just
                    // above is excluded.
                    PULSAR_PRO -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PLUS_USA -> ChargerNotSupported
                    PULSAR_PLUS_ENERGY_STAR -> ChargerNotSupported
                    PULSAR_CHINA -> ChargerNotSupported
                    COMMANDER -> ChargerNotSupported
                    PULSAR_ABL_2025 -> ChargerNotSupported
                    PULSAR_PRO_2025 -> ChargerNotSupported
                    PULSAR_PRO_SHUTTER_2025 -> ChargerNotSupported
                    PULSAR_MAX_2025 -> ChargerNotSupported
                    PULSAR_MAX_SHUTTER_2025 -> ChargerNotSupported
                    // COMMANDER_BT, COPPER and COPPER_BUSINESS need Bluetooth plus a version,
                    // "2.6.0" or "3.4.0". Over cloud the no-version sentinel returns
                    // BluetoothConnectionRequired before the version is read. Over Bluetooth, a
                    // COMMANDER_BT string below "2.6.0" returns SoftwareNotSupported("2.6.0").
                    COMMANDER_BT -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "2.6.0", "NOT SUPPORTED")
                    COMMANDER_2 -> getStatusByBluetoothConnection(connectedDataSource)
                    COPPER -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "3.4.0", "NOT SUPPORTED")
                    COPPER_BUSINESS -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "3.4.0", "NOT SUPPORTED")
                    QUASAR -> getStatusByBluetoothConnection(connectedDataSource)
                    QUASAR_2 -> getStatusByBluetoothConnection(connectedDataSource)
                    QUASAR_2_NA -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PRO_SOCKET_MID -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PRO_NA_2025 -> getStatusByBluetoothConnection(connectedDataSource)
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * Every row that can pass requires a non-cloud source: each either calls
         * getStatusByBluetoothConnection or passes a cloud minimum of "NOT SUPPORTED" or
         * NO_FIRMWARE_VERSION_SUPPORTED. A ChargerSdkFacade source therefore yields
         * BluetoothConnectionRequired for every model not excluded outright.
         */
        MULTI_USER_FOR_PAIRING {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    // Int overload fed with the firmware integer: over Bluetooth, 342 gives
                    // FirmwareNotSupported(343) and 343 gives ChargerSupported, since the check
                    // uses >=. With the default firmware 0 and a null source, the result is
                    // FirmwareNotSupported(343).
                    PULSAR -> getStatusByConnectionAndVersion(connectedDataSource, firmwareVersion, PULSAR_FIRST_MULTI_USER_MIN_FIRMWARE_VERSION, NO_FIRMWARE_VERSION_SUPPORTED)
                    // String overload for PULSAR_PLUS: over Bluetooth, reaching "3.9.0" passes,
                    // and a lower string returns SoftwareNotSupported("3.9.0").
                    PULSAR_PLUS -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "3.9.0", "NOT SUPPORTED")
                    PULSAR_SOCKET_PLUS -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_MAX -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PRO -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PRO_NA -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PLUS_USA -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PLUS_ENERGY_STAR -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_ABL -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_CHINA -> getStatusByBluetoothConnection(connectedDataSource)
                    COMMANDER -> ChargerNotSupported
                    COMMANDER_BT -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "2.8.0", "NOT SUPPORTED")
                    COMMANDER_2 -> getStatusByBluetoothConnection(connectedDataSource)
                    COPPER -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "3.6.0", "NOT SUPPORTED")
                    COPPER_BUSINESS -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "3.6.0", "NOT SUPPORTED")
                    QUASAR -> getStatusByBluetoothConnection(connectedDataSource)
                    QUASAR_2 -> getStatusByBluetoothConnection(connectedDataSource)
                    QUASAR_2_NA -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_ABL_2025 -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PRO_2025 -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PRO_SHUTTER_2025 -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_MAX_2025 -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_MAX_SHUTTER_2025 -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PRO_SOCKET_MID -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PRO_NA_2025 -> getStatusByBluetoothConnection(connectedDataSource)
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * The gated rows pass the same threshold for both links, so the source type never changes
         * the outcome and only the version counts. PULSAR_PLUS and its variants, the MAX, PRO, ABL
         * and 2025 models, and both QUASAR_2 models pass unconditionally; PULSAR, PULSAR_CHINA and
         * COMMANDER are excluded.
         */
        POWER_BOOST {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    PULSAR -> ChargerNotSupported
                    PULSAR_PLUS -> ChargerSupported
                    PULSAR_SOCKET_PLUS -> ChargerSupported
                    PULSAR_MAX -> ChargerSupported
                    PULSAR_PRO -> ChargerSupported
                    PULSAR_PRO_NA -> ChargerSupported
                    PULSAR_PLUS_USA -> ChargerSupported
                    PULSAR_PLUS_ENERGY_STAR -> ChargerSupported
                    PULSAR_ABL -> ChargerSupported
                    PULSAR_CHINA -> ChargerNotSupported
                    COMMANDER -> ChargerNotSupported
                    COMMANDER_BT -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "2.6.0", "2.6.0")
                    COMMANDER_2 -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "2.6.0", "2.6.0")
                    COPPER -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "3.4.0", "3.4.0")
                    COPPER_BUSINESS -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "3.4.0", "3.4.0")
                    // Trace: a QUASAR string below "5.4.0" skips both sentinel branches on either
                    // link and reaches getStatusByVersion("5.4.0"), returning
                    // SoftwareNotSupported("5.4.0"). At "5.4.0" or above it is ChargerSupported
                    // over cloud and Bluetooth alike.
                    QUASAR -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "5.4.0", "5.4.0")
                    QUASAR_2 -> ChargerSupported
                    QUASAR_2_NA -> ChargerSupported
                    PULSAR_ABL_2025 -> ChargerSupported
                    PULSAR_PRO_2025 -> ChargerSupported
                    PULSAR_PRO_SHUTTER_2025 -> ChargerSupported
                    PULSAR_MAX_2025 -> ChargerSupported
                    PULSAR_MAX_SHUTTER_2025 -> ChargerSupported
                    PULSAR_PRO_SOCKET_MID -> ChargerSupported
                    PULSAR_PRO_NA_2025 -> ChargerSupported
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * Only the three QUASAR models can pass, each through getStatusByConnectionAndVersion; the
         * two QUASAR_2 rows arrange the sentinels the opposite way from QUASAR's row.
         */
        BELNOVIA_CONFIG {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    PULSAR -> ChargerNotSupported
                    PULSAR_PLUS -> ChargerNotSupported
                    PULSAR_SOCKET_PLUS -> ChargerNotSupported
                    PULSAR_MAX -> ChargerNotSupported
                    PULSAR_PRO -> ChargerNotSupported
                    PULSAR_PRO_NA -> ChargerNotSupported
                    PULSAR_PLUS_USA -> ChargerNotSupported
                    PULSAR_PLUS_ENERGY_STAR -> ChargerNotSupported
                    PULSAR_CHINA -> ChargerNotSupported
                    COMMANDER -> ChargerNotSupported
                    COMMANDER_BT -> ChargerNotSupported
                    COMMANDER_2 -> ChargerNotSupported
                    COPPER -> ChargerNotSupported
                    PULSAR_ABL -> ChargerNotSupported
                    COPPER_BUSINESS -> ChargerNotSupported
                    PULSAR_ABL_2025 -> ChargerNotSupported
                    PULSAR_PRO_2025 -> ChargerNotSupported
                    PULSAR_PRO_SHUTTER_2025 -> ChargerNotSupported
                    PULSAR_MAX_2025 -> ChargerNotSupported
                    PULSAR_MAX_SHUTTER_2025 -> ChargerNotSupported
                    // QUASAR: cloud always returns BluetoothConnectionRequired, and Bluetooth
                    // needs "5.4.0", below which SoftwareNotSupported("5.4.0") is returned.
                    QUASAR -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "5.4.0", "NOT SUPPORTED")
                    // QUASAR_2 and QUASAR_2_NA: Bluetooth accepts any version through the "0.0.0"
                    // sentinel, while cloud compares against "0.9.0". A cloud caller with a lower
                    // version therefore gets SoftwareNotSupported("0.9.0") rather than a prompt to
                    // switch to Bluetooth.
                    QUASAR_2 -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "0.0.0", "0.9.0")
                    QUASAR_2_NA -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "0.0.0", "0.9.0")
                    PULSAR_PRO_SOCKET_MID -> ChargerNotSupported
                    PULSAR_PRO_NA_2025 -> ChargerNotSupported
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * TALBEVEX is unconditional for the PULSAR socket, MAX and PRO models and the 2025
         * line. PULSAR, ABL, CHINA, COMMANDER, COMMANDER_BT, COPPER and every QUASAR model are
         * excluded.
         */
        TALBEVEX {
            // Version-gated rows: PULSAR_PLUS and PULSAR_PLUS_USA need "5.5.10", and COMMANDER_2
            // and COPPER_BUSINESS need "5.5.3"; no row reads the connection source.
            // PULSAR_PLUS_ENERGY_STAR is checked against "0.0.0" through getStatusByVersion, which
            // has no sentinel branch, so its result follows the comparator.
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    PULSAR -> ChargerNotSupported
                    PULSAR_PLUS -> softwareVersion.getStatusByVersion("5.5.10")
                    PULSAR_SOCKET_PLUS -> ChargerSupported
                    PULSAR_MAX -> ChargerSupported
                    PULSAR_PRO -> ChargerSupported
                    PULSAR_PRO_NA -> ChargerSupported
                    PULSAR_PLUS_USA -> softwareVersion.getStatusByVersion("5.5.10")
                    PULSAR_PLUS_ENERGY_STAR -> softwareVersion.getStatusByVersion("0.0.0")
                    PULSAR_ABL -> ChargerNotSupported
                    PULSAR_CHINA -> ChargerNotSupported
                    COMMANDER -> ChargerNotSupported
                    COMMANDER_BT -> ChargerNotSupported
                    COMMANDER_2 -> softwareVersion.getStatusByVersion("5.5.3")
                    COPPER -> ChargerNotSupported
                    COPPER_BUSINESS -> softwareVersion.getStatusByVersion("5.5.3")
                    QUASAR -> ChargerNotSupported
                    QUASAR_2 -> ChargerNotSupported
                    QUASAR_2_NA -> ChargerNotSupported
                    PULSAR_ABL_2025 -> ChargerSupported
                    PULSAR_PRO_2025 -> ChargerSupported
                    PULSAR_PRO_SHUTTER_2025 -> ChargerSupported
                    PULSAR_MAX_2025 -> ChargerSupported
                    PULSAR_MAX_SHUTTER_2025 -> ChargerSupported
                    PULSAR_PRO_SOCKET_MID -> ChargerSupported
                    PULSAR_PRO_NA_2025 -> ChargerSupported
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * Unconditional table. The excluded models are PULSAR, PULSAR_CHINA and COMMANDER plus
         * HOMEBOX, NX1081, NX1082 and IVE1091, the same set SOFTWARE_UPDATE rejects outright.
         */
        RESTORE {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    PULSAR -> ChargerNotSupported
                    PULSAR_PLUS -> ChargerSupported
                    PULSAR_SOCKET_PLUS -> ChargerSupported
                    PULSAR_MAX -> ChargerSupported
                    PULSAR_PRO -> ChargerSupported
                    PULSAR_PRO_NA -> ChargerSupported
                    PULSAR_PLUS_USA -> ChargerSupported
                    PULSAR_PLUS_ENERGY_STAR -> ChargerSupported
                    PULSAR_ABL -> ChargerSupported
                    PULSAR_CHINA -> ChargerNotSupported
                    COMMANDER -> ChargerNotSupported
                    COMMANDER_BT -> ChargerSupported
                    COMMANDER_2 -> ChargerSupported
                    COPPER -> ChargerSupported
                    COPPER_BUSINESS -> ChargerSupported
                    QUASAR -> ChargerSupported
                    QUASAR_2 -> ChargerSupported
                    QUASAR_2_NA -> ChargerSupported
                    PULSAR_ABL_2025 -> ChargerSupported
                    PULSAR_PRO_2025 -> ChargerSupported
                    PULSAR_PRO_SHUTTER_2025 -> ChargerSupported
                    PULSAR_MAX_2025 -> ChargerSupported
                    PULSAR_MAX_SHUTTER_2025 -> ChargerSupported
                    PULSAR_PRO_SOCKET_MID -> ChargerSupported
                    PULSAR_PRO_NA_2025 -> ChargerSupported
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * All-supported table like CHARGING; unlike RESTORE, PULSAR, PULSAR_CHINA and COMMANDER
         * are included.
         */
        RESTART {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    PULSAR -> ChargerSupported
                    PULSAR_PLUS -> ChargerSupported
                    PULSAR_SOCKET_PLUS -> ChargerSupported
                    PULSAR_MAX -> ChargerSupported
                    PULSAR_PRO -> ChargerSupported
                    PULSAR_PRO_NA -> ChargerSupported
                    PULSAR_PLUS_USA -> ChargerSupported
                    PULSAR_PLUS_ENERGY_STAR -> ChargerSupported
                    PULSAR_ABL -> ChargerSupported
                    PULSAR_CHINA -> ChargerSupported
                    COMMANDER -> ChargerSupported
                    COMMANDER_BT -> ChargerSupported
                    COMMANDER_2 -> ChargerSupported
                    COPPER -> ChargerSupported
                    COPPER_BUSINESS -> ChargerSupported
                    QUASAR -> ChargerSupported
                    QUASAR_2 -> ChargerSupported
                    QUASAR_2_NA -> ChargerSupported
                    PULSAR_ABL_2025 -> ChargerSupported
                    PULSAR_PRO_2025 -> ChargerSupported
                    PULSAR_PRO_SHUTTER_2025 -> ChargerSupported
                    PULSAR_MAX_2025 -> ChargerSupported
                    PULSAR_MAX_SHUTTER_2025 -> ChargerSupported
                    PULSAR_PRO_SOCKET_MID -> ChargerSupported
                    PULSAR_PRO_NA_2025 -> ChargerSupported
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * All-supported table: every model but HOMEBOX, NX1081, NX1082 and IVE1091 gets
         * ChargerSupported, whatever the versions and source.
         */
        SET_COUNTRY {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    PULSAR -> ChargerSupported
                    PULSAR_PLUS -> ChargerSupported
                    PULSAR_SOCKET_PLUS -> ChargerSupported
                    PULSAR_MAX -> ChargerSupported
                    PULSAR_PRO -> ChargerSupported
                    PULSAR_PRO_NA -> ChargerSupported
                    PULSAR_PLUS_USA -> ChargerSupported
                    PULSAR_PLUS_ENERGY_STAR -> ChargerSupported
                    PULSAR_ABL -> ChargerSupported
                    PULSAR_CHINA -> ChargerSupported
                    COMMANDER -> ChargerSupported
                    COMMANDER_BT -> ChargerSupported
                    COMMANDER_2 -> ChargerSupported
                    COPPER -> ChargerSupported
                    COPPER_BUSINESS -> ChargerSupported
                    QUASAR -> ChargerSupported
                    QUASAR_2 -> ChargerSupported
                    QUASAR_2_NA -> ChargerSupported
                    PULSAR_ABL_2025 -> ChargerSupported
                    PULSAR_PRO_2025 -> ChargerSupported
                    PULSAR_PRO_SHUTTER_2025 -> ChargerSupported
                    PULSAR_MAX_2025 -> ChargerSupported
                    PULSAR_MAX_SHUTTER_2025 -> ChargerSupported
                    PULSAR_PRO_SOCKET_MID -> ChargerSupported
                    PULSAR_PRO_NA_2025 -> ChargerSupported
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * Gives the same result as SET_COUNTRY, row for row.
         */
        SET_NAME {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    PULSAR -> ChargerSupported
                    PULSAR_PLUS -> ChargerSupported
                    PULSAR_SOCKET_PLUS -> ChargerSupported
                    PULSAR_MAX -> ChargerSupported
                    PULSAR_PRO -> ChargerSupported
                    PULSAR_PRO_NA -> ChargerSupported
                    PULSAR_PLUS_USA -> ChargerSupported
                    PULSAR_PLUS_ENERGY_STAR -> ChargerSupported
                    PULSAR_ABL -> ChargerSupported
                    PULSAR_CHINA -> ChargerSupported
                    COMMANDER -> ChargerSupported
                    COMMANDER_BT -> ChargerSupported
                    COMMANDER_2 -> ChargerSupported
                    COPPER -> ChargerSupported
                    COPPER_BUSINESS -> ChargerSupported
                    QUASAR -> ChargerSupported
                    QUASAR_2 -> ChargerSupported
                    QUASAR_2_NA -> ChargerSupported
                    PULSAR_ABL_2025 -> ChargerSupported
                    PULSAR_PRO_2025 -> ChargerSupported
                    PULSAR_PRO_SHUTTER_2025 -> ChargerSupported
                    PULSAR_MAX_2025 -> ChargerSupported
                    PULSAR_MAX_SHUTTER_2025 -> ChargerSupported
                    PULSAR_PRO_SOCKET_MID -> ChargerSupported
                    PULSAR_PRO_NA_2025 -> ChargerSupported
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * Mostly unconditional. Gates apply to PULSAR_PLUS ("3.8.6"), COMMANDER_BT ("2.8.0"),
         * COPPER_BUSINESS ("3.6.0") and COPPER, which has its own two-part rule below. The
         * connection source is never read.
         */
        SET_TIME {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    PULSAR -> ChargerSupported
                    // PULSAR_PLUS needs "3.8.6" here, lower than the "3.9.0" it needs for
                    // AUTO_LOCK, SET_USER and MULTI_USER_FOR_PAIRING.
                    PULSAR_PLUS -> softwareVersion.getStatusByVersion("3.8.6")
                    PULSAR_SOCKET_PLUS -> ChargerSupported
                    PULSAR_MAX -> ChargerSupported
                    PULSAR_PRO -> ChargerSupported
                    PULSAR_PRO_NA -> ChargerSupported
                    PULSAR_ABL -> ChargerSupported
                    PULSAR_PLUS_USA -> ChargerSupported
                    PULSAR_PLUS_ENERGY_STAR -> ChargerSupported
                    PULSAR_CHINA -> ChargerSupported
                    COMMANDER -> ChargerSupported
                    COMMANDER_BT -> softwareVersion.getStatusByVersion("2.8.0")
                    COMMANDER_2 -> ChargerSupported
                    // COPPER passes at "3.6.0" and above or at exactly "3.3.0", both judged by
                    // FirmwareVersionComparator. Any other version, below "3.3.0" or ranked
                    // between the two, gets plain ChargerNotSupported rather than
                    // SoftwareNotSupported, so no threshold is reported for this model.
                    COPPER -> {
                        if (softwareVersion.isCorrectVersion("3.6.0") || softwareVersion.isSameVersion("3.3.0")) {
                            ChargerSupported
                        } else {
                            ChargerNotSupported
                        }
                    }
                    // COPPER_BUSINESS uses a single "3.6.0" threshold without COPPER's exact
                    // "3.3.0" exception, and a failure reports SoftwareNotSupported("3.6.0").
                    COPPER_BUSINESS -> softwareVersion.getStatusByVersion("3.6.0")
                    QUASAR -> ChargerSupported
                    QUASAR_2 -> ChargerSupported
                    QUASAR_2_NA -> ChargerSupported
                    PULSAR_ABL_2025 -> ChargerSupported
                    PULSAR_PRO_2025 -> ChargerSupported
                    PULSAR_PRO_SHUTTER_2025 -> ChargerSupported
                    PULSAR_MAX_2025 -> ChargerSupported
                    PULSAR_MAX_SHUTTER_2025 -> ChargerSupported
                    PULSAR_PRO_SOCKET_MID -> ChargerSupported
                    PULSAR_PRO_NA_2025 -> ChargerSupported
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * Every row that can pass needs a non-cloud source. The version-gated rows call
         * getStatusByConnectionAndVersion with the cloud minimum left at its default, "NOT
         * SUPPORTED" or -1, so a ChargerSdkFacade source returns BluetoothConnectionRequired
         * before any version is read.
         */
        SET_USER {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    // PULSAR over Bluetooth needs firmware 370, the same value AUTO_LOCK uses, but
                    // here a cloud source returns BluetoothConnectionRequired before the firmware
                    // is compared.
                    PULSAR -> getStatusByConnectionAndVersion(connectedDataSource, firmwareVersion, PULSAR_FIRST_SET_USER_MIN_FIRMWARE_VERSION)
                    PULSAR_PLUS -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "3.9.0")
                    PULSAR_SOCKET_PLUS -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_MAX -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PRO -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PRO_NA -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_ABL -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PLUS_USA -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PLUS_ENERGY_STAR -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_CHINA -> getStatusByBluetoothConnection(connectedDataSource)
                    COMMANDER -> ChargerNotSupported
                    // COMMANDER_BT needs "2.8.0" over Bluetooth here, while SET_TIME checks the
                    // same "2.8.0" on any link.
                    COMMANDER_BT -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "2.8.0")
                    COMMANDER_2 -> getStatusByBluetoothConnection(connectedDataSource)
                    COPPER -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "3.6.0")
                    COPPER_BUSINESS -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "3.6.0")
                    QUASAR -> getStatusByBluetoothConnection(connectedDataSource)
                    QUASAR_2 -> getStatusByBluetoothConnection(connectedDataSource)
                    QUASAR_2_NA -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_ABL_2025 -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PRO_2025 -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PRO_SHUTTER_2025 -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_MAX_2025 -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_MAX_SHUTTER_2025 -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PRO_SOCKET_MID -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PRO_NA_2025 -> getStatusByBluetoothConnection(connectedDataSource)
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * All-supported table like CHARGING; nothing but soldeLor is read.
         */
        STATUS {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    PULSAR -> ChargerSupported
                    PULSAR_PLUS -> ChargerSupported
                    PULSAR_SOCKET_PLUS -> ChargerSupported
                    PULSAR_MAX -> ChargerSupported
                    PULSAR_PRO -> ChargerSupported
                    PULSAR_PRO_NA -> ChargerSupported
                    PULSAR_PLUS_USA -> ChargerSupported
                    PULSAR_PLUS_ENERGY_STAR -> ChargerSupported
                    PULSAR_ABL -> ChargerSupported
                    PULSAR_CHINA -> ChargerSupported
                    COMMANDER -> ChargerSupported
                    COMMANDER_BT -> ChargerSupported
                    COMMANDER_2 -> ChargerSupported
                    COPPER -> ChargerSupported
                    COPPER_BUSINESS -> ChargerSupported
                    QUASAR -> ChargerSupported
                    QUASAR_2 -> ChargerSupported
                    QUASAR_2_NA -> ChargerSupported
                    PULSAR_ABL_2025 -> ChargerSupported
                    PULSAR_PRO_2025 -> ChargerSupported
                    PULSAR_PRO_SHUTTER_2025 -> ChargerSupported
                    PULSAR_MAX_2025 -> ChargerSupported
                    PULSAR_MAX_SHUTTER_2025 -> ChargerSupported
                    PULSAR_PRO_SOCKET_MID -> ChargerSupported
                    PULSAR_PRO_NA_2025 -> ChargerSupported
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * The PULSAR_PLUS, PULSAR_MAX, PULSAR_PRO, COMMANDER, COPPER and QUASAR models need
         * "6.0.0", and QUASAR_2 and QUASAR_2_NA need "0.7.0". PULSAR_PRO_NA, PULSAR_ABL and the
         * 2025 line pass unconditionally. PULSAR and PULSAR_CHINA, the two models
         * Capability.SOFTWARE marks false, are excluded, and no row reads the connection source.
         */
        STATUS_REALTIME {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    PULSAR -> ChargerNotSupported
                    PULSAR_PLUS -> softwareVersion.getStatusByVersion("6.0.0")
                    PULSAR_SOCKET_PLUS -> softwareVersion.getStatusByVersion("6.0.0")
                    PULSAR_MAX -> softwareVersion.getStatusByVersion("6.0.0")
                    PULSAR_PRO -> softwareVersion.getStatusByVersion("6.0.0")
                    PULSAR_PRO_NA -> ChargerSupported
                    PULSAR_PLUS_USA -> softwareVersion.getStatusByVersion("6.0.0")
                    PULSAR_PLUS_ENERGY_STAR -> softwareVersion.getStatusByVersion("6.0.0")
                    PULSAR_CHINA -> ChargerNotSupported
                    COMMANDER -> softwareVersion.getStatusByVersion("6.0.0")
                    COMMANDER_BT -> softwareVersion.getStatusByVersion("6.0.0")
                    COMMANDER_2 -> softwareVersion.getStatusByVersion("6.0.0")
                    COPPER -> softwareVersion.getStatusByVersion("6.0.0")
                    COPPER_BUSINESS -> softwareVersion.getStatusByVersion("6.0.0")
                    QUASAR -> softwareVersion.getStatusByVersion("6.0.0")
                    // QUASAR uses "6.0.0" like the other gated rows, while QUASAR_2 and
                    // QUASAR_2_NA use "0.7.0"; each row carries its own literal, so a threshold
                    // change must be made per row.
                    QUASAR_2 -> softwareVersion.getStatusByVersion("0.7.0")
                    QUASAR_2_NA -> softwareVersion.getStatusByVersion("0.7.0")
                    PULSAR_ABL -> ChargerSupported
                    PULSAR_ABL_2025 -> ChargerSupported
                    PULSAR_PRO_2025 -> ChargerSupported
                    PULSAR_PRO_SHUTTER_2025 -> ChargerSupported
                    PULSAR_MAX_2025 -> ChargerSupported
                    PULSAR_MAX_SHUTTER_2025 -> ChargerSupported
                    PULSAR_PRO_SOCKET_MID -> ChargerSupported
                    PULSAR_PRO_NA_2025 -> ChargerSupported
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * Only PULSAR and PULSAR_CHINA, the models marked by hasChargerFirmware and
         * Capability.FIRMWARE, can pass, and only with a non-cloud source. Among the PULSAR
         * models, SOFTWARE_UPDATE rejects exactly these two.
         */
        UPDATE_FIRMWARE {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    PULSAR -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PLUS -> ChargerNotSupported
                    PULSAR_SOCKET_PLUS -> ChargerNotSupported
                    PULSAR_MAX -> ChargerNotSupported
                    PULSAR_PRO -> ChargerNotSupported
                    PULSAR_PRO_NA -> ChargerNotSupported
                    PULSAR_PLUS_USA -> ChargerNotSupported
                    PULSAR_PLUS_ENERGY_STAR -> ChargerNotSupported
                    PULSAR_CHINA -> getStatusByBluetoothConnection(connectedDataSource)
                    COMMANDER -> ChargerNotSupported
                    COMMANDER_BT -> ChargerNotSupported
                    COMMANDER_2 -> ChargerNotSupported
                    PULSAR_ABL -> ChargerNotSupported
                    COPPER -> ChargerNotSupported
                    COPPER_BUSINESS -> ChargerNotSupported
                    QUASAR -> ChargerNotSupported
                    QUASAR_2 -> ChargerNotSupported
                    QUASAR_2_NA -> ChargerNotSupported
                    PULSAR_ABL_2025 -> ChargerNotSupported
                    PULSAR_PRO_2025 -> ChargerNotSupported
                    PULSAR_PRO_SHUTTER_2025 -> ChargerNotSupported
                    PULSAR_MAX_2025 -> ChargerNotSupported
                    PULSAR_MAX_SHUTTER_2025 -> ChargerNotSupported
                    PULSAR_PRO_SOCKET_MID -> ChargerNotSupported
                    PULSAR_PRO_NA_2025 -> ChargerNotSupported
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * PULSAR, PULSAR_CHINA and COMMANDER are excluded. Every other model passes
         * unconditionally except COMMANDER_BT, COPPER and COPPER_BUSINESS, which depend on the
         * link.
         */
        SOFTWARE_UPDATE {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    PULSAR -> ChargerNotSupported
                    PULSAR_PLUS -> ChargerSupported
                    PULSAR_SOCKET_PLUS -> ChargerSupported
                    PULSAR_MAX -> ChargerSupported
                    PULSAR_PRO -> ChargerSupported
                    PULSAR_PRO_NA -> ChargerSupported
                    PULSAR_PLUS_USA -> ChargerSupported
                    PULSAR_PLUS_ENERGY_STAR -> ChargerSupported
                    PULSAR_ABL -> ChargerSupported
                    PULSAR_CHINA -> ChargerNotSupported
                    COMMANDER -> ChargerNotSupported
                    // These three rows pass "0.0.0" as the third argument and a real version
                    // (2.6.1, 3.4.5) as the fourth. This is the same shape as the QUASAR_2 rows in
                    // BELNOVIA_CONFIG, not the usual threshold followed by "NOT SUPPORTED".
                    COMMANDER_BT -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "0.0.0", "2.6.1")
                    COMMANDER_2 -> ChargerSupported
                    // Trace: COPPER over Bluetooth or with a null source passes at any version.
                    // Over cloud, a string below "3.4.5" returns SoftwareNotSupported("3.4.5").
                    COPPER -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "0.0.0", "3.4.5")
                    COPPER_BUSINESS -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "0.0.0", "3.4.5")
                    QUASAR -> ChargerSupported
                    QUASAR_2 -> ChargerSupported
                    QUASAR_2_NA -> ChargerSupported
                    PULSAR_ABL_2025 -> ChargerSupported
                    PULSAR_PRO_2025 -> ChargerSupported
                    PULSAR_PRO_SHUTTER_2025 -> ChargerSupported
                    PULSAR_MAX_2025 -> ChargerSupported
                    PULSAR_MAX_SHUTTER_2025 -> ChargerSupported
                    PULSAR_PRO_SOCKET_MID -> ChargerSupported
                    PULSAR_PRO_NA_2025 -> ChargerSupported
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * Version-only table whose thresholds differ within families: PULSAR_PLUS and COMMANDER_2
         * "4.6.5", PULSAR_PLUS_USA "4.5.6", COPPER "4.3.0", COPPER_BUSINESS "4.5.5", QUASAR
         * "4.2.0". A failure always returns SoftwareNotSupported with that row's threshold,
         * whatever the connection.
         */
        SOFTWARE_UPDATE_HOTSPOT {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    PULSAR -> ChargerNotSupported
                    PULSAR_PLUS -> softwareVersion.getStatusByVersion("4.6.5")
                    PULSAR_SOCKET_PLUS -> ChargerSupported
                    PULSAR_MAX -> ChargerSupported
                    PULSAR_PRO -> ChargerSupported
                    PULSAR_PRO_NA -> ChargerSupported
                    PULSAR_ABL -> ChargerSupported
                    PULSAR_PLUS_USA -> softwareVersion.getStatusByVersion("4.5.6")
                    // As in TALBEVEX, "0.0.0" keeps this model behind getStatusByVersion
                    // rather than making it unconditional.
                    PULSAR_PLUS_ENERGY_STAR -> softwareVersion.getStatusByVersion("0.0.0")
                    PULSAR_CHINA -> ChargerNotSupported
                    COMMANDER -> ChargerNotSupported
                    COMMANDER_BT -> ChargerNotSupported
                    COMMANDER_2 -> softwareVersion.getStatusByVersion("4.6.5")
                    COPPER -> softwareVersion.getStatusByVersion("4.3.0")
                    COPPER_BUSINESS -> softwareVersion.getStatusByVersion("4.5.5")
                    // QUASAR needs "4.2.0", the lowest real threshold in this table, while
                    // QUASAR_2 and QUASAR_2_NA pass unconditionally.
                    QUASAR -> softwareVersion.getStatusByVersion("4.2.0")
                    QUASAR_2 -> ChargerSupported
                    QUASAR_2_NA -> ChargerSupported
                    PULSAR_ABL_2025 -> ChargerSupported
                    PULSAR_PRO_2025 -> ChargerSupported
                    PULSAR_PRO_SHUTTER_2025 -> ChargerSupported
                    PULSAR_MAX_2025 -> ChargerSupported
                    PULSAR_MAX_SHUTTER_2025 -> ChargerSupported
                    PULSAR_PRO_SOCKET_MID -> ChargerSupported
                    PULSAR_PRO_NA_2025 -> ChargerSupported
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * PULSAR is gated on firmware 320 over Bluetooth. PULSAR_CHINA, COMMANDER_BT and
         * COMMANDER_2 need only a non-cloud source, while COMMANDER and the COPPER models also
         * need a software minimum. The only unconditional rows are PULSAR_MAX_2025,
         * PULSAR_MAX_SHUTTER_2025, PULSAR_PRO_SOCKET_MID and PULSAR_PRO_NA_2025, and no QUASAR
         * model passes.
         */
        GROUNDING {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    // Firmware 319 over Bluetooth returns FirmwareNotSupported(320), and 320
                    // passes. A ChargerSdkFacade source returns BluetoothConnectionRequired
                    // through the -1 default cloud minimum.
                    PULSAR -> getStatusByConnectionAndVersion(connectedDataSource, firmwareVersion, PULSAR_FIRST_GROUNDING_MIN_FIRMWARE_VERSION)
                    PULSAR_PLUS -> ChargerNotSupported
                    PULSAR_SOCKET_PLUS -> ChargerNotSupported
                    PULSAR_MAX -> ChargerNotSupported
                    PULSAR_PRO -> ChargerNotSupported
                    PULSAR_ABL -> ChargerNotSupported
                    PULSAR_PRO_NA -> ChargerNotSupported
                    PULSAR_PLUS_USA -> ChargerNotSupported
                    PULSAR_PLUS_ENERGY_STAR -> ChargerNotSupported
                    PULSAR_CHINA -> getStatusByBluetoothConnection(connectedDataSource)
                    COMMANDER -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "2.3.0")
                    COMMANDER_BT -> getStatusByBluetoothConnection(connectedDataSource)
                    COMMANDER_2 -> getStatusByBluetoothConnection(connectedDataSource)
                    // COPPER and COPPER_BUSINESS need "3.1.0" over Bluetooth, in the same way that
                    // COMMANDER above needs "2.3.0".
                    COPPER -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "3.1.0")
                    COPPER_BUSINESS -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "3.1.0")
                    QUASAR -> ChargerNotSupported
                    QUASAR_2 -> ChargerNotSupported
                    QUASAR_2_NA -> ChargerNotSupported
                    PULSAR_ABL_2025 -> ChargerNotSupported
                    PULSAR_PRO_2025 -> ChargerNotSupported
                    PULSAR_PRO_SHUTTER_2025 -> ChargerNotSupported
                    // The 2025 MAX variants pass unconditionally, while PULSAR_PRO_2025 and
                    // PULSAR_PRO_SHUTTER_2025 just above are excluded.
                    PULSAR_MAX_2025 -> ChargerSupported
                    PULSAR_MAX_SHUTTER_2025 -> ChargerSupported
                    PULSAR_PRO_SOCKET_MID -> ChargerSupported
                    PULSAR_PRO_NA_2025 -> ChargerSupported
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * Every row that can pass needs only a non-cloud source. The excluded models are PULSAR
         * and PULSAR_CHINA, which Capability.WIFI marks false, and COMMANDER, which
         * Capability.WIFI marks true.
         */
        WIFI_CONNECTIVITY_CONFIG {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    PULSAR -> ChargerNotSupported
                    PULSAR_PLUS -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_SOCKET_PLUS -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_MAX -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PRO -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PRO_NA -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_ABL -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PLUS_USA -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PLUS_ENERGY_STAR -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_CHINA -> ChargerNotSupported
                    COMMANDER -> ChargerNotSupported
                    COMMANDER_BT -> getStatusByBluetoothConnection(connectedDataSource)
                    COMMANDER_2 -> getStatusByBluetoothConnection(connectedDataSource)
                    COPPER -> getStatusByBluetoothConnection(connectedDataSource)
                    COPPER_BUSINESS -> getStatusByBluetoothConnection(connectedDataSource)
                    QUASAR -> getStatusByBluetoothConnection(connectedDataSource)
                    QUASAR_2 -> getStatusByBluetoothConnection(connectedDataSource)
                    QUASAR_2_NA -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_ABL_2025 -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PRO_2025 -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PRO_SHUTTER_2025 -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_MAX_2025 -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_MAX_SHUTTER_2025 -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PRO_SOCKET_MID -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PRO_NA_2025 -> getStatusByBluetoothConnection(connectedDataSource)
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * The gated rows pass the same threshold for both links, so only the version decides:
         * "5.11.0" for PULSAR_PLUS, PULSAR_PLUS_USA, COMMANDER_2, COPPER_BUSINESS and QUASAR, and
         * "5.8.0" for PULSAR_MAX.
         */
        TIMEZONE {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    PULSAR -> ChargerNotSupported
                    PULSAR_PLUS -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "5.11.0", "5.11.0")
                    PULSAR_SOCKET_PLUS -> ChargerSupported
                    // Trace: a PULSAR_MAX string below "5.8.0" returns
                    // SoftwareNotSupported("5.8.0") whether the source is cloud or Bluetooth,
                    // since neither sentinel matches.
                    PULSAR_MAX -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "5.8.0", "5.8.0")
                    PULSAR_PRO -> ChargerSupported
                    PULSAR_PRO_NA -> ChargerSupported
                    PULSAR_PLUS_USA -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "5.11.0", "5.11.0")
                    PULSAR_PLUS_ENERGY_STAR -> ChargerSupported
                    PULSAR_ABL -> ChargerSupported
                    PULSAR_CHINA -> ChargerNotSupported
                    COMMANDER -> ChargerNotSupported
                    COMMANDER_BT -> ChargerNotSupported
                    COMMANDER_2 -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "5.11.0", "5.11.0")
                    COPPER -> ChargerNotSupported
                    COPPER_BUSINESS -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "5.11.0", "5.11.0")
                    QUASAR -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "5.11.0", "5.11.0")
                    QUASAR_2 -> ChargerSupported
                    QUASAR_2_NA -> ChargerSupported
                    PULSAR_ABL_2025 -> ChargerSupported
                    PULSAR_PRO_2025 -> ChargerSupported
                    PULSAR_PRO_SHUTTER_2025 -> ChargerSupported
                    PULSAR_MAX_2025 -> ChargerSupported
                    PULSAR_MAX_SHUTTER_2025 -> ChargerSupported
                    PULSAR_PRO_SOCKET_MID -> ChargerSupported
                    PULSAR_PRO_NA_2025 -> ChargerSupported
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * Same equal-threshold pattern as TIMEZONE: PULSAR_PLUS, PULSAR_PLUS_USA and
         * COPPER_BUSINESS need "5.3.0", and COMMANDER_2 needs "5.11.0". QUASAR is excluded while
         * QUASAR_2 and QUASAR_2_NA pass unconditionally.
         */
        ECO_SMART {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    PULSAR -> ChargerNotSupported
                    PULSAR_PLUS -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "5.3.0", "5.3.0")
                    PULSAR_SOCKET_PLUS -> ChargerSupported
                    PULSAR_MAX -> ChargerSupported
                    PULSAR_PRO -> ChargerSupported
                    PULSAR_PRO_NA -> ChargerSupported
                    PULSAR_PLUS_USA -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "5.3.0", "5.3.0")
                    PULSAR_PLUS_ENERGY_STAR -> ChargerSupported
                    PULSAR_ABL -> ChargerSupported
                    PULSAR_CHINA -> ChargerNotSupported
                    COMMANDER -> ChargerNotSupported
                    COMMANDER_BT -> ChargerNotSupported
                    COMMANDER_2 -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "5.11.0", "5.11.0")
                    COPPER -> ChargerNotSupported
                    COPPER_BUSINESS -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "5.3.0", "5.3.0")
                    QUASAR -> ChargerNotSupported
                    QUASAR_2 -> ChargerSupported
                    QUASAR_2_NA -> ChargerSupported
                    PULSAR_ABL_2025 -> ChargerSupported
                    PULSAR_PRO_2025 -> ChargerSupported
                    PULSAR_PRO_SHUTTER_2025 -> ChargerSupported
                    PULSAR_MAX_2025 -> ChargerSupported
                    PULSAR_MAX_SHUTTER_2025 -> ChargerSupported
                    PULSAR_PRO_SOCKET_MID -> ChargerSupported
                    PULSAR_PRO_NA_2025 -> ChargerSupported
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * Every gated row uses "5.15.0" for both links, so the link never changes the outcome.
         * COMMANDER is gated like the others here, and QUASAR is gated while QUASAR_2 and
         * QUASAR_2_NA are excluded. PULSAR_PRO_NA, PULSAR_ABL and the 2025 line pass
         * unconditionally.
         */
        NOTIFICATIONS {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    PULSAR -> ChargerNotSupported
                    PULSAR_PLUS -> {
                        // Trace: PULSAR_PLUS at a version below "5.15.0" returns
                        // SoftwareNotSupported("5.15.0") on either link, and at "5.15.0" or above
                        // it passes on either link.
                        getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "5.15.0", "5.15.0")
                    }
                    PULSAR_SOCKET_PLUS -> {
                        getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "5.15.0", "5.15.0")
                    }
                    PULSAR_MAX -> {
                        getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "5.15.0", "5.15.0")
                    }
                    PULSAR_PRO -> {
                        getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "5.15.0", "5.15.0")
                    }
                    PULSAR_PRO_NA -> {
                        ChargerSupported
                    }
                    PULSAR_PLUS_USA -> {
                        getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "5.15.0", "5.15.0")
                    }
                    PULSAR_PLUS_ENERGY_STAR -> {
                        getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "5.15.0", "5.15.0")
                    }
                    PULSAR_ABL -> {
                        ChargerSupported
                    }

                    PULSAR_CHINA -> {
                        ChargerNotSupported
                    }

                    COMMANDER -> {
                        getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "5.15.0", "5.15.0")
                    }

                    COMMANDER_BT -> {
                        getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "5.15.0", "5.15.0")
                    }

                    COMMANDER_2 -> {
                        getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "5.15.0", "5.15.0")
                    }

                    COPPER -> {
                        getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "5.15.0", "5.15.0")
                    }
                    COPPER_BUSINESS -> {
                        getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "5.15.0", "5.15.0")
                    }
                    QUASAR -> {
                        getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "5.15.0", "5.15.0")
                    }
                    QUASAR_2 -> {
                        ChargerNotSupported
                    }
                    QUASAR_2_NA -> {
                        ChargerNotSupported
                    }
                    PULSAR_ABL_2025 -> {
                        ChargerSupported
                    }
                    PULSAR_PRO_2025 -> {
                        ChargerSupported
                    }
                    PULSAR_PRO_SHUTTER_2025 -> {
                        ChargerSupported
                    }
                    PULSAR_MAX_2025 -> {
                        ChargerSupported
                    }
                    PULSAR_MAX_SHUTTER_2025 -> {
                        ChargerSupported
                    }
                    PULSAR_PRO_SOCKET_MID -> {
                        ChargerSupported
                    }
                    PULSAR_PRO_NA_2025 -> {
                        ChargerSupported
                    }
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * Three kinds of row. Bluetooth-only rows come first. Bluetooth-plus-version rows
         * (COMMANDER_BT "2.6.0", COPPER and COPPER_BUSINESS "3.4.0", QUASAR "5.4.0") return
         * BluetoothConnectionRequired on cloud. PULSAR_ABL and the 2025 line are unconditional.
         */
        POWER_METER {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    PULSAR -> ChargerNotSupported
                    // PULSAR_PLUS and the other earlier PULSAR models need a non-cloud source,
                    // while PULSAR_ABL below passes even over cloud.
                    PULSAR_PLUS -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_SOCKET_PLUS -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_MAX -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PRO -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PRO_NA -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PLUS_USA -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PLUS_ENERGY_STAR -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_ABL -> ChargerSupported
                    PULSAR_CHINA -> ChargerNotSupported
                    COMMANDER -> ChargerNotSupported
                    COMMANDER_BT -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "2.6.0", "NOT SUPPORTED")
                    COMMANDER_2 -> getStatusByBluetoothConnection(connectedDataSource)
                    COPPER -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "3.4.0", "NOT SUPPORTED")
                    COPPER_BUSINESS -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "3.4.0", "NOT SUPPORTED")
                    QUASAR -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "5.4.0", "NOT SUPPORTED")
                    QUASAR_2 -> getStatusByBluetoothConnection(connectedDataSource)
                    QUASAR_2_NA -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_ABL_2025 -> ChargerSupported
                    PULSAR_PRO_2025 -> ChargerSupported
                    PULSAR_PRO_SHUTTER_2025 -> ChargerSupported
                    PULSAR_MAX_2025 -> ChargerSupported
                    PULSAR_MAX_SHUTTER_2025 -> ChargerSupported
                    PULSAR_PRO_SOCKET_MID -> ChargerSupported
                    PULSAR_PRO_NA_2025 -> ChargerSupported
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * Grouped rows: the first group needs "6.0.0", and QUASAR_2 and QUASAR_2_NA need "0.9.0".
         * PULSAR_CHINA sits in its own branch but runs the same "6.0.0" check, and PULSAR_PRO_NA,
         * PULSAR_ABL and the 2025 line pass unconditionally. The trailing comma before each arrow
         * is legal Kotlin in a when condition list.
         */
        CONTROL_MODE {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    PULSAR,
                    PULSAR_PLUS,
                    PULSAR_SOCKET_PLUS,
                    PULSAR_MAX,
                    PULSAR_PRO,
                    PULSAR_PLUS_USA,
                    PULSAR_PLUS_ENERGY_STAR,
                    COMMANDER,
                    COMMANDER_BT,
                    COMMANDER_2,
                    COPPER,
                    COPPER_BUSINESS,
                    QUASAR,
                    -> softwareVersion.getStatusByVersion("6.0.0")
                    // "0.9.0" is also the value GRID_CODE_ALERT_SYNC and BELNOVIA_CONFIG's cloud
                    // path use for these two models.
                    QUASAR_2,
                    QUASAR_2_NA,
                    -> softwareVersion.getStatusByVersion("0.9.0")
                    PULSAR_PRO_NA -> {
                        ChargerSupported
                    }
                    PULSAR_ABL -> {
                        ChargerSupported
                    }
                    PULSAR_CHINA -> {
                        softwareVersion.getStatusByVersion("6.0.0")
                    }
                    PULSAR_ABL_2025 -> ChargerSupported
                    PULSAR_PRO_2025 -> ChargerSupported
                    PULSAR_PRO_SHUTTER_2025 -> ChargerSupported
                    PULSAR_MAX_2025 -> ChargerSupported
                    PULSAR_MAX_SHUTTER_2025 -> ChargerSupported
                    PULSAR_PRO_SOCKET_MID -> ChargerSupported
                    PULSAR_PRO_NA_2025 -> ChargerSupported
                    HOMEBOX, NX1081, NX1082, IVE1091 -> ChargerNotSupported
                }
        },
        /**
         * The semicolon ends the entry list; the helpers after it are members of Feature, so every
         * entry's override can call them unqualified.
         */
        ;

        /**
         * Versions are never consulted: any source that is not a ChargerSdkFacade, null included,
         * gives ChargerSupported, and a ChargerSdkFacade gives BluetoothConnectionRequired.
         */
        internal fun getStatusByBluetoothConnection(connectedDataSource: ChargerCapabilities?): PrivorioFeatureAvailabilityStatus =
            when {
                isConnectedByBluetooth(connectedDataSource) -> ChargerSupported
                else -> BluetoothConnectionRequired
            }

        /**
         * Cloud branches are tested before Bluetooth ones. On each link, "0.0.0" gives
         * ChargerSupported, and "NOT SUPPORTED" asks for the other link:
         * BluetoothConnectionRequired on cloud, CloudConnectionRequired on Bluetooth. Any other
         * value is a real threshold checked by getStatusByVersion, and only the current link's
         * threshold is ever read.
         */
        internal fun getStatusByConnectionAndVersion(
            connectedDataSource: ChargerCapabilities?,
            softwareVersion: String,
            minBtVersion: String,
            minCloudVersion: String = "NOT SUPPORTED"
        ): PrivorioFeatureAvailabilityStatus =
            when {
                isConnectedByCloud(connectedDataSource) && isAnyVersionSupported(minCloudVersion) -> ChargerSupported
                // Cloud with "NOT SUPPORTED" ignores the version, so the caller is told to use
                // Bluetooth even if the Bluetooth threshold would then reject that version.
                isConnectedByCloud(connectedDataSource) && isNoVersionSupported(minCloudVersion) -> BluetoothConnectionRequired
                // A real cloud threshold is checked even when Bluetooth would accept any version,
                // so the SoftwareNotSupported returned here names the cloud threshold and suggests
                // no link switch; SOFTWARE_UPDATE's COPPER row is such a case.
                isConnectedByCloud(connectedDataSource) -> softwareVersion.getStatusByVersion(minCloudVersion)
                // Bluetooth with "0.0.0" passes without reading the version, which is how
                // BELNOVIA_CONFIG and SOFTWARE_UPDATE accept any Bluetooth version for some
                // models.
                isConnectedByBluetooth(connectedDataSource) && isAnyVersionSupported(minBtVersion) -> ChargerSupported
                isConnectedByBluetooth(connectedDataSource) && isNoVersionSupported(minBtVersion) -> CloudConnectionRequired
                // Bluetooth with a real threshold: a failure returns
                // SoftwareNotSupported(minBtVersion) without looking at minCloudVersion, even if
                // the cloud link would accept that version.
                isConnectedByBluetooth(connectedDataSource) -> softwareVersion.getStatusByVersion(minBtVersion)
                else -> ChargerNotSupported
            }

        /**
         * Same branch order as the String overload, with Int sentinels 0 and -1. Its callers pass
         * firmwareVersion into the parameter named softwareVersion. A failed check goes through
         * Int.getStatusByVersion and returns FirmwareNotSupported rather than
         * SoftwareNotSupported.
         */
        internal fun getStatusByConnectionAndVersion(
            connectedDataSource: ChargerCapabilities?,
            softwareVersion: Int,
            minBtVersion: Int,
            minCloudVersion: Int = -1
        ): PrivorioFeatureAvailabilityStatus =
            when {
                isConnectedByCloud(connectedDataSource) && isAnyVersionSupported(minCloudVersion) -> ChargerSupported
                // With the default -1 cloud minimum this branch fires for every cloud caller, so
                // each of the three PULSAR firmware rows answers BluetoothConnectionRequired over
                // cloud.
                isConnectedByCloud(connectedDataSource) && isNoVersionSupported(minCloudVersion) -> BluetoothConnectionRequired
                isConnectedByCloud(connectedDataSource) -> softwareVersion.getStatusByVersion(minCloudVersion)
                isConnectedByBluetooth(connectedDataSource) && isAnyVersionSupported(minBtVersion) -> ChargerSupported
                isConnectedByBluetooth(connectedDataSource) && isNoVersionSupported(minBtVersion) -> CloudConnectionRequired
                isConnectedByBluetooth(connectedDataSource) -> softwareVersion.getStatusByVersion(minBtVersion)
                else -> ChargerNotSupported
            }

        /**
         * No sentinel handling: "0.0.0" is passed to the comparator like any other threshold. The
         * threshold travels inside SoftwareNotSupported, so the caller can report which version is
         * needed.
         */
        internal fun String.getStatusByVersion(
            minVersion: String
        ): PrivorioFeatureAvailabilityStatus =
            when {
                isCorrectVersion(minVersion) -> ChargerSupported
                else -> SoftwareNotSupported(minVersion)
            }

        internal fun Int.getStatusByVersion(
            minVersion: Int
        ): PrivorioFeatureAvailabilityStatus =
            when {
                // Plain >= on integers, so firmware equal to the minimum passes. The sentinels 0
                // and -1 have no special meaning here, and AUTO_LOCK's PULSAR row calls this
                // directly with 370.
                this >= minVersion -> ChargerSupported
                else -> FirmwareNotSupported(minVersion)
            }

        /**
         * Returns defaultPositive when the version reaches minVersion and ChargerNotSupported
         * otherwise, so unlike getStatusByVersion it never reports which version is missing.
         * getStatusImproved passes BluetoothConnectionRequired or CloudConnectionRequired as
         * defaultPositive, turning a passing check into a prompt to switch link.
         */
        private fun getStatusByVersionImproved(
            softwareVersion: String,
            minVersion: String,
            defaultPositive: PrivorioFeatureAvailabilityStatus = ChargerSupported
        ): PrivorioFeatureAvailabilityStatus =
            when {
                softwareVersion.isCorrectVersion(minVersion) -> defaultPositive
                else -> ChargerNotSupported
            }

        /**
         * Variant of getStatusByConnectionAndVersion with two differences. A no-version sentinel
         * on the current link first checks the version against the other link's threshold and only
         * then suggests switching. Every failed check ends in ChargerNotSupported instead of
         * SoftwareNotSupported. GRID_CODE and DYNAMIC_GRID_CODE use it for QUASAR.
         */
        internal fun getStatusImproved(
            connectedDataSource: ChargerCapabilities?,
            softwareVersion: String,
            minBtVersion: String,
            minCloudVersion: String = "NOT SUPPORTED"
        ): PrivorioFeatureAvailabilityStatus {

            // All six flags are plain instance and equality tests with no side effects, so
            // computing them up front gives the same results as testing them one at a time.
            val isConnectedByCloud = isConnectedByCloud(connectedDataSource)
            val isConnectedByBluetooth = isConnectedByBluetooth(connectedDataSource)
            val isNoCloudVersionSupported = isNoVersionSupported(minCloudVersion)
            val isNoBtVersionSupported = isNoVersionSupported(minBtVersion)
            val isAnyCloudVersionSupported = isAnyVersionSupported(minCloudVersion)
            val isAnyBtVersionSupported = isAnyVersionSupported(minBtVersion)

            return when {
               // Cloud with no cloud version: the version is tested against minBtVersion, because
               // switching to Bluetooth only helps if the Bluetooth threshold would accept it.
               // With minBtVersion "5.1.0", a lower version gives ChargerNotSupported.
               isConnectedByCloud && isNoCloudVersionSupported ->
                   getStatusByVersionImproved(softwareVersion, minBtVersion, BluetoothConnectionRequired)
               // On each link the no-version test comes before the any-version test; one string
               // cannot equal both sentinels, so this order does not change results.
               isConnectedByCloud && isAnyCloudVersionSupported ->
                   ChargerSupported
               isConnectedByCloud ->
                   getStatusByVersionImproved(softwareVersion, minCloudVersion)

               // Mirror case: Bluetooth with no Bluetooth version checks minCloudVersion before
               // suggesting CloudConnectionRequired.
               isConnectedByBluetooth && isNoBtVersionSupported ->
                   getStatusByVersionImproved(softwareVersion, minCloudVersion, CloudConnectionRequired)
               isConnectedByBluetooth && isAnyBtVersionSupported ->
                   ChargerSupported
               isConnectedByBluetooth ->
                   getStatusByVersionImproved(softwareVersion, minBtVersion)

               else -> ChargerNotSupported
            }
        }

        /**
         * Exact string equality with "0.0.0", the same literal as ALL_SOFTWARE_VERSION_SUPPORTED.
         * A threshold such as "0" or "0.0" is not treated as the sentinel and goes to the
         * comparator.
         */
        private fun isAnyVersionSupported(version: String) : Boolean = version == "0.0.0"
        /**
         * Int sentinel 0, the value of ANY_FIRMWARE_VERSION_SUPPORTED. It applies only to
         * thresholds; a firmware version of 0 is compared normally by Int.getStatusByVersion.
         */
        private fun isAnyVersionSupported(version: Int) : Boolean = version == 0

        /**
         * Exact equality with the literal held in NO_SOFTWARE_VERSION_SUPPORTED; any difference in
         * case or spacing makes the string an ordinary threshold.
         */
        private fun isNoVersionSupported(version: String) : Boolean = version == "NOT SUPPORTED"
        /**
         * -1 is the Int counterpart, matching NO_FIRMWARE_VERSION_SUPPORTED and the default
         * minCloudVersion of the Int helper.
         */
        private fun isNoVersionSupported(version: Int) : Boolean = version == -1

        /**
         * Defined as the negation of isConnectedByCloud, so null and every ChargerCapabilities
         * that is not a ChargerSdkFacade count as Bluetooth; exactly one of the two predicates
         * holds for any input.
         */
        private fun isConnectedByBluetooth(connectedDataSource : ChargerCapabilities?) = connectedDataSource !is ChargerSdkFacade
        private fun isConnectedByCloud(connectedDataSource: ChargerCapabilities?) = connectedDataSource is ChargerSdkFacade

        /**
         * Only the sign of FirmwareVersionComparator.compare is used, with zero counting as
         * supported; how version strings are split and ordered is left entirely to that
         * comparator.
         */
        internal fun String.isCorrectVersion(
            minVersion: String
        ): Boolean =
            FirmwareVersionComparator.compare(this, minVersion) >= 0


        /**
         * Equality as judged by the comparator, not String equality; SET_TIME's COPPER row uses it
         * to accept "3.3.0" on its own.
         */
        internal fun String.isSameVersion(
            minVersion: String
        ): Boolean =
            FirmwareVersionComparator.compare(this, minVersion) == 0

        /**
         * Each Feature entry must implement this for every model; getFeatureAvailability and
         * isFeatureSupported call it with their own enum constant as soldeLor.
         */
        internal abstract fun isSupportedBy(soldeLor: PrivorioSoldeLor, softwareVersion: String, firmwareVersion: Int, connectedDataSource: ChargerCapabilities?): PrivorioFeatureAvailabilityStatus
    }

    /**
     * Constants here are visible to the nested Feature entries even when private, which is how the
     * PULSAR firmware minimums and NO_FIRMWARE_VERSION_SUPPORTED reach the rows.
     */
    internal companion object {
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
         * Integer firmware minimums for PULSAR rows, compared with >=: 370 for AUTO_LOCK and
         * SET_USER, 343 for MULTI_USER_FOR_PAIRING, 320 for GROUNDING.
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
         * Internal copies of the two String sentinels tested by isNoVersionSupported and
         * isAnyVersionSupported, so other code in the module can pass them by name.
         */
        internal const val NO_SOFTWARE_VERSION_SUPPORTED = "NOT SUPPORTED"
        internal const val ALL_SOFTWARE_VERSION_SUPPORTED = "0.0.0"
        /**
         * Also getFeatureAvailability's default firmwareVersion. Used as an actual version rather
         * than a threshold, 0 fails every positive firmware minimum: with defaults, PULSAR gets
         * FirmwareNotSupported(370) for AUTO_LOCK.
         */
        private const val ANY_FIRMWARE_VERSION_SUPPORTED = 0
        /**
         * -1 marks a link on which no firmware qualifies; MULTI_USER_FOR_PAIRING passes it
         * explicitly, and the Int helper uses it as the default cloud minimum.
         */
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
        // Returns the full status rather than a Boolean, so callers can see whether a link switch
        // or a newer version would help. Defaults are firmware 0, software "0" and a null source,
        // which counts as Bluetooth; any software-gated row hands "0" to FirmwareVersionComparator
        // as it is.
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
        // Same two models as the true branch of Capability.FIRMWARE; the lists are separate, so a
        // model added to one must be added to the other by hand.
        return this == PULSAR || this == PULSAR_CHINA
    }

    /**
     * @return true if for that charger Grid Code is accessible in a way for the SDK
     */
    fun hasChargerGridCode(): Boolean {
        // Same three models as Capability.BIDIRECTIONAL's true branch; together they are every
        // model that GRID_CODE, GRID_CODE_ALERT_SYNC or DYNAMIC_GRID_CODE can pass.
        return this == QUASAR || this == QUASAR_2 || this == QUASAR_2_NA
    }

    internal fun isAtlas(): Boolean {
        // Capability.ATLAS ends in else -> false, so any model not listed there, including one
        // added later, answers false without a compile error.
        return Capability.ATLAS.isHardwareCapable(this)
    }

    /**
     * Boolean form of the lookup, with firmware given as a String and converted by
     * parseFirmwareVersion before isSupportedBy runs. Only ChargerSupported maps to true;
     * BluetoothConnectionRequired, CloudConnectionRequired and the not-supported statuses all give
     * false, so the caller cannot tell a wrong link from an old version.
     */
    internal fun isFeatureSupported(
        feature: Feature,
        firmwareVersion: String = "0",
        softwareVersion: String = "0",
        connectedDataSource: ChargerCapabilities? = null
    ): Boolean {
        return feature.isSupportedBy(
            soldeLor = this,
            softwareVersion = softwareVersion,
            firmwareVersion = firmwareVersion.parseFirmwareVersion(),
            connectedDataSource = connectedDataSource
        ) is PrivorioFeatureAvailabilityStatus.ChargerSupported
    }

    internal fun isHardwareCapable(capability: Capability): Boolean {
        // Capability answers depend only on the model; unlike Feature, no version or connection
        // input can change them.
        return capability.isHardwareCapable(this)
    }

    /**
     * Hardware table alongside Feature: each entry maps every model to true or false. Feature rows
     * never consult it, so updating one table never updates the other.
     */
    internal enum class Capability {
        /**
         * COMMANDER is the only model besides HOMEBOX, NX1081, NX1082 and IVE1091 marked without
         * Bluetooth; Feature decides Bluetooth from the runtime source, not from this table.
         */
        BLUETOOTH {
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
                    COMMANDER -> false
                    HOMEBOX, NX1081, NX1082, IVE1091 -> false
                }
            }
        },

        /**
         * Apart from HOMEBOX, NX1081, NX1082 and IVE1091, only PULSAR and PULSAR_CHINA lack Wi-Fi,
         * the same pair that alone is true under FIRMWARE.
         */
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
                    PULSAR,
                    PULSAR_CHINA -> false
                    HOMEBOX, NX1081, NX1082, IVE1091 -> false
                }
            }
        },

        /**
         * True for the COMMANDER, COPPER and QUASAR models and for PULSAR_PRO_2025,
         * PULSAR_PRO_SHUTTER_2025, PULSAR_PRO_SOCKET_MID and PULSAR_PRO_NA_2025. Every other
         * PULSAR model, the ABL and MAX 2025 variants included, is false.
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
                    HOMEBOX, NX1081, NX1082, IVE1091 -> false
                }
            }
        },

        /**
         * For every model except HOMEBOX, NX1081, NX1082 and IVE1091, this table is the exact
         * complement of SOFTWARE. PULSAR and PULSAR_CHINA are true here and false there, and every
         * other model the reverse; those four are false in both.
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
                    HOMEBOX, NX1081, NX1082, IVE1091 -> false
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
                    HOMEBOX, NX1081, NX1082, IVE1091 -> false
                }
            }
        },

        /**
         * True only for the three QUASAR models, the same set DISCHARGING_V2H accepts.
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
                    HOMEBOX, NX1081, NX1082, IVE1091 -> false
                }
            }
        },

        /**
         * The models with ATLAS are PULSAR_MAX, PULSAR_PRO, PULSAR_PRO_NA,
         * PULSAR_PLUS_ENERGY_STAR, PULSAR_ABL and the 2025 line including PULSAR_PRO_SOCKET_MID.
         * PULSAR, PULSAR_PLUS, PULSAR_SOCKET_PLUS, PULSAR_PLUS_USA and PULSAR_CHINA fall to else,
         * as do all COMMANDER, COPPER and QUASAR models.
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
         * Every entry overrides this; isHardwareCapable and isAtlas on PrivorioSoldeLor are the
         * callers in this enum.
         */
        abstract internal fun isHardwareCapable(soldeLor: PrivorioSoldeLor): Boolean
    }
}
