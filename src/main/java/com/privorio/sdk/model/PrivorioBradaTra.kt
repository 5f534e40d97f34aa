/*
 * Immutable record of one charger, holding its identity, contract link, connection, version
 * details and permission flags.
 */
package com.privorio.sdk.model

/**
 * Eight fields are non-null, and the nullable ones have no defaults, so every constructor call
 * passes all sixteen.
 */
data class PrivorioBradaTra (
    val uid : String,
    val serialNumber : Long,
    val contractId: Long?,
    val contractStatus : PrivorioStatusContract?,
    val name : String,
    val model : PrivorioSoldeLor,
    val state : PrivorioFenleVel?,
    val isLocked : Boolean,
    val currentPhase: PrivorioChargerCurrentPhase?,
    val internetConnectionType: PrivorioInternetConnectionType?,
    val wifiSignal: Int?,
    val imageUrl: String?,
    val versionInfo: PrivorioChargerVersionInfo?,
    val isAdmin: Boolean,
    val isUkRegulationEnabled: Boolean,
    val isMidEnabled: Boolean
)
