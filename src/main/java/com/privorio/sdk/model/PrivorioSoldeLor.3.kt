package com.privorio.sdk.model

import com.privorio.sdk.model.PrivorioFeatureAvailabilityStatus.BluetoothConnectionRequired
import com.privorio.sdk.model.PrivorioFeatureAvailabilityStatus.ChargerNotSupported
import com.privorio.sdk.model.PrivorioFeatureAvailabilityStatus.ChargerSupported
import com.privorio.sdk.model.PrivorioFeatureAvailabilityStatus.CloudConnectionRequired
import com.privorio.sdk.model.PrivorioFeatureAvailabilityStatus.FirmwareNotSupported
import com.privorio.sdk.model.PrivorioFeatureAvailabilityStatus.SoftwareNotSupported
import app.bluetooth.logging.ChargerCapabilities
import app.bluetooth.logging.ChargerSdkFacade
import charger.worker.FirmwareVersionComparator

/*
 * Helpers of the PrivorioSoldeLor.Feature tables (PrivorioSoldeLor.2.kt).
 */

internal fun getStatusByBluetoothConnection(connectedDataSource: ChargerCapabilities?): PrivorioFeatureAvailabilityStatus =
    when {
        isConnectedByBluetooth(connectedDataSource) -> ChargerSupported
        else -> BluetoothConnectionRequired
    }

internal fun getStatusByConnectionAndVersion(
    connectedDataSource: ChargerCapabilities?,
    softwareVersion: String,
    minBtVersion: String,
    minCloudVersion: String = "NOT SUPPORTED"
): PrivorioFeatureAvailabilityStatus =
    when {
        // The sentinel checks come before getStatusByVersion, so "0.0.0" and "NOT
        // SUPPORTED" never reach the version comparison. Leaving out minCloudVersion makes
        // every cloud-connected call return BluetoothConnectionRequired.
        isConnectedByCloud(connectedDataSource) && isAnyVersionSupported(minCloudVersion) -> ChargerSupported
        isConnectedByCloud(connectedDataSource) && isNoVersionSupported(minCloudVersion) -> BluetoothConnectionRequired
        isConnectedByCloud(connectedDataSource) -> softwareVersion.getStatusByVersion(minCloudVersion)
        isConnectedByBluetooth(connectedDataSource) && isAnyVersionSupported(minBtVersion) -> ChargerSupported
        isConnectedByBluetooth(connectedDataSource) && isNoVersionSupported(minBtVersion) -> CloudConnectionRequired
        isConnectedByBluetooth(connectedDataSource) -> softwareVersion.getStatusByVersion(minBtVersion)
        else -> ChargerNotSupported
    }

internal fun getStatusByConnectionAndVersion(
    connectedDataSource: ChargerCapabilities?,
    softwareVersion: Int,
    minBtVersion: Int,
    minCloudVersion: Int = -1
): PrivorioFeatureAvailabilityStatus =
    when {
        // Same order as the String overload. Here 0 means any version and -1 means none,
        // so omitting minCloudVersion gives BluetoothConnectionRequired over the cloud.
        isConnectedByCloud(connectedDataSource) && isAnyVersionSupported(minCloudVersion) -> ChargerSupported
        isConnectedByCloud(connectedDataSource) && isNoVersionSupported(minCloudVersion) -> BluetoothConnectionRequired
        isConnectedByCloud(connectedDataSource) -> softwareVersion.getStatusByVersion(minCloudVersion)
        isConnectedByBluetooth(connectedDataSource) && isAnyVersionSupported(minBtVersion) -> ChargerSupported
        isConnectedByBluetooth(connectedDataSource) && isNoVersionSupported(minBtVersion) -> CloudConnectionRequired
        isConnectedByBluetooth(connectedDataSource) -> softwareVersion.getStatusByVersion(minBtVersion)
        else -> ChargerNotSupported
    }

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
        // Example: a software version of 10 against a minimum of 12 gives
        // FirmwareNotSupported(12). A version of 12 is supported.
        this >= minVersion -> ChargerSupported
        else -> FirmwareNotSupported(minVersion)
    }

/**
 * On failure this returns ChargerNotSupported without the required version, unlike
 * getStatusByVersion.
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

internal fun getStatusImproved(
    connectedDataSource: ChargerCapabilities?,
    softwareVersion: String,
    minBtVersion: String,
    minCloudVersion: String = "NOT SUPPORTED"
): PrivorioFeatureAvailabilityStatus {

    val isConnectedByCloud = isConnectedByCloud(connectedDataSource)
    val isConnectedByBluetooth = isConnectedByBluetooth(connectedDataSource)
    val isNoCloudVersionSupported = isNoVersionSupported(minCloudVersion)
    val isNoBtVersionSupported = isNoVersionSupported(minBtVersion)
    val isAnyCloudVersionSupported = isAnyVersionSupported(minCloudVersion)
    val isAnyBtVersionSupported = isAnyVersionSupported(minBtVersion)

    return when {
       // When the cloud cannot serve the feature, the software is checked against the
       // Bluetooth minimum: BluetoothConnectionRequired if it meets that minimum,
       // otherwise ChargerNotSupported. The Bluetooth branch mirrors this, checking
       // against the cloud minimum.
       isConnectedByCloud && isNoCloudVersionSupported ->
           getStatusByVersionImproved(softwareVersion, minBtVersion, BluetoothConnectionRequired)
       isConnectedByCloud && isAnyCloudVersionSupported ->
           ChargerSupported
       isConnectedByCloud ->
           getStatusByVersionImproved(softwareVersion, minCloudVersion)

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
 * Sentinel: "0.0.0" means every software version supports the feature. Only an exact match
 * counts.
 */
private fun isAnyVersionSupported(version: String) : Boolean = version == "0.0.0"
private fun isAnyVersionSupported(version: Int) : Boolean = version == 0

/**
 * Sentinel: "NOT SUPPORTED" means no version supports the feature over this connection.
 */
private fun isNoVersionSupported(version: String) : Boolean = version == "NOT SUPPORTED"
private fun isNoVersionSupported(version: Int) : Boolean = version == -1

/**
 * Null and every source other than ChargerSdkFacade count as Bluetooth, so a missing
 * source is treated as a Bluetooth connection.
 */
private fun isConnectedByBluetooth(connectedDataSource : ChargerCapabilities?) = connectedDataSource !is ChargerSdkFacade
private fun isConnectedByCloud(connectedDataSource: ChargerCapabilities?) = connectedDataSource is ChargerSdkFacade

/**
 * A version equal to the minimum counts as supported.
 */
internal fun String.isCorrectVersion(
    minVersion: String
): Boolean =
    FirmwareVersionComparator.compare(this, minVersion) >= 0


/**
 * True only for an exact match according to FirmwareVersionComparator.
 */
internal fun String.isSameVersion(
    minVersion: String
): Boolean =
    FirmwareVersionComparator.compare(this, minVersion) == 0
