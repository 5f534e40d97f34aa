/*
 * Holds one charger's cached state as a flat, immutable record covering identity, location,
 * current limits, energy pricing, auto-lock, MID metering, user profile, connectivity, versions,
 * plan and OCPP settings.
 */
package com.privorio.sdk.internal.cache.data.entity

import com.privorio.sdk.model.PrivorioChargeType
import com.privorio.sdk.model.PrivorioChargerPlan
import privorio.model.Currency2
import privorio.model.PhaseType
import privorio.ConnectionType

/**
 * As a data class, equals, hashCode, toString and copy use every constructor property, so records
 * that differ in any one field are unequal. Since each property is a val, an update means calling
 * copy with the changed fields. Nullable fields may be absent, while every non-null string,
 * number, boolean and charge type needs a value at construction.
 */
data class ChargerEntity(
    val chargerId: Long,
    val chargerUid: String?,
    val name: String?,
    val chargerGroupId: Long?,
    val countryCode: String?,
    val stateCode: String?,
    val partNumber: String,
    val chargeType: PrivorioChargeType,
    val contractChargingAvailable: Boolean,
    val currentPhase: PhaseType?,
    val maxChargingCurrent: Int?,
    val maxAvailableCurrent: Int?,
    val energyPrice: Float,
    val energyPriceCurrency: Currency2?,
    val isMultiUserCharger: Boolean,
    val autoLockEnabled: Boolean,
    val autoLockTimeInSeconds: Int,
    val midEnabled: Boolean,
    val midSerialNumber: String,
    val midSafetyMargin: Int,
    val midSafetyMarginUnit: Int,
    val userProfileId: Long,
    val userProfileName: String,
    val internetConnectionType: ConnectionType?,
    val wifiSignal: Int,
    val firmwareVersion: String,
    val softwareVersion: String,
    val currentVersion: String,
    val latestVersion: String,
    val chargerVersionName: String,
    val updateAvailable: Boolean,
    val imageUrl: String,
    val plan: PrivorioChargerPlan?,
    val ocppEnabled: Boolean,
    val ocppCentralSystem: String,
    val ocppChargerPoint: String,
    val ocppPassword: String,
    val ocppTlsCertificate: String,
    val timeZone: String?,
    val hasPelmeNix: Boolean,
    val zipCode: String?,
)
