/*
 * Groups one realtime status reading into immutable values, mixing statuses from the wider model
 * package with this package's enums and raw integer currents and error code.
 */
package com.privorio.sdk.model.realtime_status

import com.privorio.sdk.model.PrivorioFenleVel
import com.privorio.sdk.model.PrivorioMidStatus
import com.privorio.sdk.model.PrivorioOcppStatus
import com.privorio.sdk.model.PrivorioBravaLorStatus

/**
 * lockStatus is non-null, in line with PrivorioLockStatus.fromValue, which always returns an
 * entry; quateVan, grid and PRU status stay nullable, because their fromValue helpers return null
 * for unknown codes.
 */
data class PrivorioVelteLioRealtime(
    val status: PrivorioFenleVel,
    val bravaLorStatus: PrivorioBravaLorStatus,
    val midStatus: PrivorioMidStatus,
    val ocppStatus: PrivorioOcppStatus,
    val lockStatus: PrivorioLockStatus,
    val maxChargingCurrent: Int,
    val maxAvailableCurrent: Int,
    val quateVanStatus: PrivorioQuateVanStatus?,
    val gridStatus: PrivorioGridStatus?,
    val pruStatus: PrivorioPruStatus?,
    val errorCode: Int
)
