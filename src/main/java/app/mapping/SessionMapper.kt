/*
 * Converts synced session entities from the backend into SDK model types: discharging sessions,
 * charging sessions and paging totals. Each conversion is an extension on its entity that copies
 * fields straight across, and the object holds no state, so the calls can happen in any order.
 * Callers need SessionMapper's members in scope to use them.
 */
package app.mapping

import bapi.response.entity.DischargeSessionEntity
import bapi.response.entity.SessionEntity as SessionEntity2
import bapi.response.entity.TotalSessionsInfoEntity
import com.privorio.sdk.model.SessionChargeSync
import com.privorio.sdk.model.SyncedDischargingSession
import com.privorio.sdk.model.TotalSessionsInfo

// ---------------------------------------------------------------
// Sync session mappers
// ---------------------------------------------------------------
object SessionMapper {

    /**
     * Passes sessionId by position and names the other two arguments, so this depends on sessionId
     * being the first constructor parameter of SyncedDischargingSession.
     */
    fun DischargeSessionEntity .toSyncedDischargingSession()  =
        SyncedDischargingSession(
            sessionId,
            energyPerSessionInWh = this.energyPerSessionInWh,
            dischargingTime      = dischargingTime
        )


    /**
     * Maps a synced charging session entity to [SessionChargeSync].
     * A missing green energy value becomes 0.0.
     */

    fun SessionEntity2.toSessionChargeSync(): SessionChargeSync = SessionChargeSync(
        sessionId                 = sessionId,
        energyPerSessionInWh      = energyPerSessionInWh,
        startTimeInMillis         = startTimeInMillis,
        stopTimeInMillis          = stopTimeInMillis,
        userId                    = userId,
        chargingTime              = chargingTime,
        paymentId                 = paymentId,
        midEnergyPerSessionInWh   = midEnergyPerSessionInWh,
        noMidEnergyPerSessionInWh = noMidEnergyPerSessionInWh,
        greenEnergyPerSessionInWh = greenEnergyPerSessionInWh ?: 0.0,
        ulid                      = ulid
    )



    /**
     * Both values are passed by position, so lastPage and size go to the constructor's first and
     * second parameters in that order.
     */
    fun TotalSessionsInfoEntity.toTotalSessionsInfo(): TotalSessionsInfo =
        TotalSessionsInfo(lastPage, size)




}
