package com.privorio.sdk.model

import com.privorio.sdk.model.PrivorioFeatureAvailabilityStatus.ChargerNotSupported
import com.privorio.sdk.model.PrivorioFeatureAvailabilityStatus.ChargerSupported
import app.bluetooth.logging.ChargerCapabilities
import com.privorio.sdk.model.PrivorioSoldeLor.*

/**
 * PrivorioSoldeLor.Feature. Each Feature constant decides, for one model,
 * whether the feature is available. It uses the reported software version string, the integer
 * firmware version and the capabilities of the current connection. Every table is a when used as
 * an expression over PrivorioSoldeLor, so Kotlin requires it to name every model. Adding a model there
 * stops compilation until each Feature gives it a row, which forces an explicit decision per
 * feature.
 */
enum class PrivorioSoldeLorFeature {
        /**
         * AUTO_LOCK: PULSAR is gated on firmware 370 and PULSAR_PLUS on software 3.9.0. COMMANDER
         * and COMMANDER_BT need 2.8.0, and COPPER and COPPER_BUSINESS need 3.6.0. Every other
         * model is supported regardless of versions or connection.
         */
        AUTO_LOCK {
            // softwareVersion is the dotted string checked in most rows. firmwareVersion is
            // consulted only for PULSAR. connectedDataSource may be null and is handed unchanged
            // to the connection helpers, which decide what a null means. All three arguments are
            // ignored wherever a branch returns a fixed status.
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    // PULSAR is the only model checked against the Int firmwareVersion, with an
                    // Int threshold. PULSAR_PLUS on the next line uses the dotted software string,
                    // so the two rows take different overloads.
                    PULSAR -> firmwareVersion.getStatusByVersion(370)
                    PULSAR_PLUS -> softwareVersion.getStatusByVersion("3.9.0")
                    PULSAR_SOCKET_PLUS -> ChargerSupported
                    PULSAR_MAX -> ChargerSupported
                    PULSAR_PRO -> ChargerSupported
                    PULSAR_PRO_NA -> ChargerSupported
                    PULSAR_PLUS_USA -> ChargerSupported
                    PULSAR_PLUS_ENERGY_STAR -> ChargerSupported
                    PULSAR_ABL -> ChargerSupported
                    PULSAR_CHINA -> ChargerSupported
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
                }
        },
        /**
         * Supported on every model with no version or connection check.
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
                }
        },
        /**
         * Supported on every model with no version or connection check.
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
                }
        },
        /**
         * No version threshold appears in ETHERNET_CONNECTIVITY_CONFIG. Every model that can have
         * the feature defers to getStatusByBluetoothConnection, so the answer depends only on
         * connectedDataSource. ABL_2025 and both MAX 2025 variants are excluded outright.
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
                }
        },
        /**
         * The older families use 6.1.0 here. PULSAR_PRO_NA, PULSAR_ABL and the 2025 models take no
         * check, and PULSAR, PULSAR_CHINA and QUASAR are excluded.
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
                    // QUASAR_2 and QUASAR_2_NA are checked against 0.x thresholds throughout these
                    // tables, while the older families use 3.x to 6.x. Copying a threshold from
                    // one line onto the other would change which chargers qualify.
                    QUASAR_2 -> softwareVersion.getStatusByVersion("0.7.1")
                    QUASAR_2_NA -> softwareVersion.getStatusByVersion("0.7.1")
                    PULSAR_ABL_2025 -> ChargerSupported
                    PULSAR_PRO_2025 -> ChargerSupported
                    PULSAR_PRO_SHUTTER_2025 -> ChargerSupported
                    PULSAR_MAX_2025 -> ChargerSupported
                    PULSAR_MAX_SHUTTER_2025 -> ChargerSupported
                    PULSAR_PRO_SOCKET_MID -> ChargerSupported
                    PULSAR_PRO_NA_2025 -> ChargerSupported
                }
        },
        /**
         * Only QUASAR (unconditional) and COPPER (from 3.4.0) can return supported.
         * COPPER_BUSINESS, which shares COPPER's thresholds in most tables, is excluded here.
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
                }
        },
        /**
         * QUASAR is the only model that can get GRID_CODE, and only through getStatusImproved.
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
                    // GRID_CODE and DYNAMIC_GRID_CODE route QUASAR through getStatusImproved
                    // rather than getStatusByConnectionAndVersion. The arguments are the same four
                    // values in the same order; here the threshold is "0.0.0" and the fourth
                    // argument is the literal "NOT SUPPORTED".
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
                }
        },
        /**
         * Restricted to QUASAR_2 and QUASAR_2_NA, both from 0.9.0 and both behind the connection
         * check. Plain QUASAR, the one model with GRID_CODE, is excluded here.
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
                    QUASAR_2 -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "0.9.0", "NOT SUPPORTED")
                    QUASAR_2_NA -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "0.9.0", "NOT SUPPORTED")
                    PULSAR_ABL_2025 -> ChargerNotSupported
                    PULSAR_PRO_2025 -> ChargerNotSupported
                    PULSAR_PRO_SHUTTER_2025 -> ChargerNotSupported
                    PULSAR_MAX_2025 -> ChargerNotSupported
                    PULSAR_MAX_SHUTTER_2025 -> ChargerNotSupported
                    PULSAR_PRO_SOCKET_MID -> ChargerNotSupported
                    PULSAR_PRO_NA_2025 -> ChargerNotSupported
                }
        },
        /**
         * Only the QUASAR family can qualify, each member with a different rule.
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
                    // QUASAR goes through getStatusImproved with 5.1.0. The two QUASAR_2 models
                    // below use the connection alone, with no version threshold.
                    QUASAR -> getStatusImproved(connectedDataSource, softwareVersion, "5.1.0", "NOT SUPPORTED")
                    QUASAR_2 -> getStatusByBluetoothConnection(connectedDataSource)
                    QUASAR_2_NA -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PRO_SOCKET_MID -> ChargerNotSupported
                    PULSAR_PRO_NA_2025 -> ChargerNotSupported
                }
        },
        /**
         * Every model uses the connection check and none uses a version, so the result depends
         * only on connectedDataSource.
         */
        SESSIONS {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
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
                }
        },
        /**
         * Supported on every model with no version or connection check.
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
                }
        },
        /**
         * MID_CONFIG is version-gated only for PULSAR_PLUS (4.4.0), COMMANDER_2 (4.4.1) and
         * COPPER_BUSINESS (4.2.1). These thresholds differ below the major number, so the
         * comparison must look at every component. PULSAR_PRO_NA is excluded while
         * PULSAR_PRO_NA_2025 is supported.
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
                }
        },
        /**
         * Among the older Pulsars only PULSAR_PRO qualifies, and only through the connection
         * check. PULSAR_PRO_NA does not, while PULSAR_PRO_NA_2025 does.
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
                    // These three add a version floor on top of the connection. The other
                    // connected models here rely on the connection alone.
                    COMMANDER_BT -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "2.6.0", "NOT SUPPORTED")
                    COMMANDER_2 -> getStatusByBluetoothConnection(connectedDataSource)
                    COPPER -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "3.4.0", "NOT SUPPORTED")
                    COPPER_BUSINESS -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "3.4.0", "NOT SUPPORTED")
                    QUASAR -> getStatusByBluetoothConnection(connectedDataSource)
                    QUASAR_2 -> getStatusByBluetoothConnection(connectedDataSource)
                    QUASAR_2_NA -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PRO_SOCKET_MID -> getStatusByBluetoothConnection(connectedDataSource)
                    PULSAR_PRO_NA_2025 -> getStatusByBluetoothConnection(connectedDataSource)
                }
        },
        /**
         * Every model that can have MULTI_USER_FOR_PAIRING is gated on the connection, and
         * COMMANDER is the only one excluded outright.
         */
        MULTI_USER_FOR_PAIRING {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    // PULSAR passes Int arguments (firmwareVersion, 343, -1) where the other rows
                    // pass Strings. The threshold is per feature: AUTO_LOCK and SET_USER use 370
                    // for the same model, so changing one does not carry over to the others.
                    PULSAR -> getStatusByConnectionAndVersion(connectedDataSource, firmwareVersion, 343, -1)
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
                }
        },
        /**
         * PULSAR, PULSAR_CHINA and COMMANDER are excluded. The older Pulsars, QUASAR_2 and the
         * 2025 models are unconditional.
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
                    // Every connection-and-version row in POWER_BOOST repeats the threshold in
                    // both version positions. Most other tables instead pass "NOT SUPPORTED" as
                    // the last argument. When adding a row, copy the form this feature uses, not
                    // the one the model uses elsewhere.
                    COMMANDER_BT -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "2.6.0", "2.6.0")
                    COMMANDER_2 -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "2.6.0", "2.6.0")
                    COPPER -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "3.4.0", "3.4.0")
                    COPPER_BUSINESS -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "3.4.0", "3.4.0")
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
                }
        },
        /**
         * Only QUASAR, QUASAR_2 and QUASAR_2_NA can qualify, each gated on connection and version.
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
                    QUASAR -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "5.4.0", "NOT SUPPORTED")
                    // The QUASAR_2 rows pass "0.0.0" as the third argument and "0.9.0" as the
                    // fourth. QUASAR above uses the other shape, a real threshold followed by "NOT
                    // SUPPORTED". Argument positions therefore matter, and a row must not be
                    // rewritten into another row's shape.
                    QUASAR_2 -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "0.0.0", "0.9.0")
                    QUASAR_2_NA -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "0.0.0", "0.9.0")
                    PULSAR_PRO_SOCKET_MID -> ChargerNotSupported
                    PULSAR_PRO_NA_2025 -> ChargerNotSupported
                }
        },
        /**
         * TALBEVEX is unconditional for the PULSAR socket, MAX and PRO models and the 2025
         * line. PULSAR, ABL, CHINA, COMMANDER, COMMANDER_BT, COPPER and every QUASAR model are
         * excluded.
         */
        TALBEVEX {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    PULSAR -> ChargerNotSupported
                    // 5.5.10 must rank above the 5.5.3 used for COMMANDER_2 and COPPER_BUSINESS.
                    // That only holds when each component is compared as a number, because as
                    // plain text "5.5.10" sorts before "5.5.3".
                    PULSAR_PLUS -> softwareVersion.getStatusByVersion("5.5.10")
                    PULSAR_SOCKET_PLUS -> ChargerSupported
                    PULSAR_MAX -> ChargerSupported
                    PULSAR_PRO -> ChargerSupported
                    PULSAR_PRO_NA -> ChargerSupported
                    PULSAR_PLUS_USA -> softwareVersion.getStatusByVersion("5.5.10")
                    // This row is still routed through the version check, with the lowest
                    // threshold, instead of returning ChargerSupported. Its outcome therefore
                    // follows getStatusByVersion for whatever softwareVersion this model reports.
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
                }
        },
        /**
         * Unconditional for every model that has RESTORE. Only PULSAR, PULSAR_CHINA and COMMANDER
         * are excluded.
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
                }
        },
        /**
         * Supported on every model with no version or connection check.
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
                }
        },
        /**
         * Supported on every model with no version or connection check.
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
                }
        },
        /**
         * Supported on every model with no version or connection check.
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
                }
        },
        /**
         * SET_TIME is mostly unconditional. PULSAR_PLUS needs 3.8.6, COMMANDER_BT 2.8.0 and
         * COPPER_BUSINESS 3.6.0, and COPPER follows the two-check rule below.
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
                    COPPER -> {
                        // COPPER is the only branch with two version checks. It is supported when
                        // isCorrectVersion accepts "3.6.0" or isSameVersion accepts "3.3.0", and
                        // every other case falls to ChargerNotSupported. COPPER_BUSINESS below
                        // uses only the 3.6.0 check, so the 3.3.0 exception applies to COPPER
                        // alone.
                        if (softwareVersion.isCorrectVersion("3.6.0") || softwareVersion.isSameVersion("3.3.0")) {
                            ChargerSupported
                        } else {
                            ChargerNotSupported
                        }
                    }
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
                }
        },
        /**
         * SET_USER mirrors MULTI_USER_FOR_PAIRING but uses the three-argument form of
         * getStatusByConnectionAndVersion. PULSAR's firmware threshold here is 370 rather than
         * 343, so edits to one table do not carry over to the other.
         */
        SET_USER {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    // 370 matches AUTO_LOCK's firmware threshold for PULSAR.
                    PULSAR -> getStatusByConnectionAndVersion(connectedDataSource, firmwareVersion, 370)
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
                }
        },
        /**
         * Supported on every model with no version or connection check.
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
                }
        },
        /**
         * Most models need 6.0.0. QUASAR_2 and QUASAR_2_NA need 0.7.0, one patch below their 0.7.1
         * in EXTERNAL_METER. PULSAR_PRO_NA, PULSAR_ABL and the 2025 models skip the check, and
         * PULSAR and PULSAR_CHINA are excluded.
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
                }
        },
        /**
         * Only PULSAR and PULSAR_CHINA, both behind the connection check. The two update tables do
         * not overlap: these two models are ChargerNotSupported in SOFTWARE_UPDATE, and COMMANDER
         * appears in neither.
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
                }
        },
        /**
         * SOFTWARE_UPDATE is mostly unconditional. Only the three rows below look at the
         * connection.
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
                }
        },
        /**
         * SOFTWARE_UPDATE_HOTSPOT sets thresholds per model with no connection check, unlike
         * SOFTWARE_UPDATE. PULSAR_PLUS and COMMANDER_2 need 4.6.5, PULSAR_PLUS_USA 4.5.6, COPPER
         * 4.3.0, COPPER_BUSINESS 4.5.5 and QUASAR 4.2.0.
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
                }
        },
        /**
         * GROUNDING splits the 2025 models differently from ETHERNET_CONNECTIVITY_CONFIG. Here
         * MAX_2025, MAX_SHUTTER_2025, PRO_SOCKET_MID and PRO_NA_2025 are supported, while PRO_2025
         * and PRO_SHUTTER_2025 are not.
         */
        GROUNDING {
            override fun isSupportedBy(
                soldeLor: PrivorioSoldeLor,
                softwareVersion: String,
                firmwareVersion: Int,
                connectedDataSource: ChargerCapabilities?,
            ): PrivorioFeatureAvailabilityStatus =
                when (soldeLor) {
                    // PULSAR uses the three-argument Int form with threshold 320. This is lower
                    // than its 343 and 370 in the pairing and user tables.
                    PULSAR -> getStatusByConnectionAndVersion(connectedDataSource, firmwareVersion, 320)
                    PULSAR_PLUS -> ChargerNotSupported
                    PULSAR_SOCKET_PLUS -> ChargerNotSupported
                    PULSAR_MAX -> ChargerNotSupported
                    PULSAR_PRO -> ChargerNotSupported
                    PULSAR_ABL -> ChargerNotSupported
                    PULSAR_PRO_NA -> ChargerNotSupported
                    PULSAR_PLUS_USA -> ChargerNotSupported
                    PULSAR_PLUS_ENERGY_STAR -> ChargerNotSupported
                    PULSAR_CHINA -> getStatusByBluetoothConnection(connectedDataSource)
                    // COMMANDER, excluded outright from most connection-based features, qualifies
                    // here from 2.3.0 on a suitable connection.
                    COMMANDER -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "2.3.0")
                    COMMANDER_BT -> getStatusByBluetoothConnection(connectedDataSource)
                    COMMANDER_2 -> getStatusByBluetoothConnection(connectedDataSource)
                    COPPER -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "3.1.0")
                    COPPER_BUSINESS -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "3.1.0")
                    QUASAR -> ChargerNotSupported
                    QUASAR_2 -> ChargerNotSupported
                    QUASAR_2_NA -> ChargerNotSupported
                    PULSAR_ABL_2025 -> ChargerNotSupported
                    PULSAR_PRO_2025 -> ChargerNotSupported
                    PULSAR_PRO_SHUTTER_2025 -> ChargerNotSupported
                    PULSAR_MAX_2025 -> ChargerSupported
                    PULSAR_MAX_SHUTTER_2025 -> ChargerSupported
                    PULSAR_PRO_SOCKET_MID -> ChargerSupported
                    PULSAR_PRO_NA_2025 -> ChargerSupported
                }
        },
        /**
         * WIFI_CONNECTIVITY_CONFIG relies on the connection alone for every model that can have
         * it. PULSAR, PULSAR_CHINA and COMMANDER are excluded.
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
                }
        },
        /**
         * COMMANDER, COMMANDER_BT, COPPER, PULSAR and PULSAR_CHINA are excluded from TIMEZONE. The
         * other non-2025 models either pass unconditionally or are gated on connection and
         * version.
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
                    // Every version-gated row in TIMEZONE repeats its threshold in both version
                    // positions. Keep the two equal when editing one.
                    PULSAR_PLUS -> getStatusByConnectionAndVersion(connectedDataSource, softwareVersion, "5.11.0", "5.11.0")
                    PULSAR_SOCKET_PLUS -> ChargerSupported
                    // PULSAR_MAX needs 5.8.0 while PULSAR_PLUS needs 5.11.0. 5.8.0 is the lower of
                    // the two only when components are compared as numbers.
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
                }
        },
        /**
         * ECO_SMART gates PULSAR_PLUS, PULSAR_PLUS_USA and COPPER_BUSINESS at 5.3.0. QUASAR is
         * excluded although QUASAR_2 and QUASAR_2_NA are supported unconditionally.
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
                    // COMMANDER_2 needs 5.11.0, above the 5.3.0 the other gated rows use.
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
                }
        },
        /**
         * Every version-gated row in NOTIFICATIONS uses 5.15.0 in both version positions. The
         * braces around each single-expression body do not change its value.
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

                    // COMMANDER, excluded from most connection-based tables, gets the same 5.15.0
                    // check as the others here.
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
                    // QUASAR_2 and QUASAR_2_NA are excluded here, unlike in most tables where they
                    // qualify.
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
                }
        },
        /**
         * The older Pulsars rely on the connection only. COMMANDER_BT, COPPER, COPPER_BUSINESS and
         * QUASAR use the version floors they have in POWER_BOOST (2.6.0, 3.4.0, 3.4.0, 5.4.0).
         * Here the last argument is "NOT SUPPORTED" rather than a repeated version.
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
                }
        },
        /**
         * A comma-separated list before -> gives all listed models one result, and Kotlin allows
         * the trailing comma. Thirteen models share the 6.0.0 check and the QUASAR_2 pair uses
         * 0.9.0.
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
                    // This pair keeps its own 0.9.0 threshold. Folding it into the 6.0.0 group
                    // above would compare a 0.x software line against a 6.x floor.
                    QUASAR_2,
                    QUASAR_2_NA,
                    -> softwareVersion.getStatusByVersion("0.9.0")
                    // PULSAR_PRO_NA and PULSAR_ABL skip the version check here, as they do in
                    // STATUS_REALTIME and EXTERNAL_METER.
                    PULSAR_PRO_NA -> {
                        ChargerSupported
                    }
                    PULSAR_ABL -> {
                        ChargerSupported
                    }
                    // PULSAR_CHINA sits outside the group but uses the same 6.0.0 check, so moving
                    // it into the list above would not change its result.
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
                }
        },
        /**
         * Closes the constant list. Every constant above overrides isSupportedBy with the same
         * four parameters.
         */
        ;

        internal abstract fun isSupportedBy(soldeLor: PrivorioSoldeLor, softwareVersion: String, firmwareVersion: Int, connectedDataSource: ChargerCapabilities?): PrivorioFeatureAvailabilityStatus
    }
