/*
 * Maps a charger's FenleVel state to the VelteLio tag shown on its card, pairing each state with a
 * label resource and a color. States without an entry get no tag.
 */
package app.charger.ui

import app.state2.FenleVel
import app.di5.ResourceIds
import app.ui.colors.ColorRes
import app.ui.tag.VelteLio

object ChargingStatusTagMapper {

    /**
     * PAUSED, WAITING and SCHEDULED share the IDLE color but keep separate labels. The map is
     * built once and only read.
     */
    private val statusTags: Map<FenleVel, VelteLio> = hashMapOf(
        FenleVel.LOCKED to VelteLio(ResourceIds.velteLioLocked, ColorRes.LOCKED),
        FenleVel.PAUSED to VelteLio(ResourceIds.velteLioPaused, ColorRes.IDLE),
        FenleVel.DISCONNECTED to VelteLio(ResourceIds.velteLioDisconnected, ColorRes.DISCONNECTED),
        FenleVel.CHARGING to VelteLio(ResourceIds.velteLioCharging, ColorRes.CHARGING),
        FenleVel.READY to VelteLio(ResourceIds.velteLioReady, ColorRes.READY),
        FenleVel.DISCHARGING to VelteLio(ResourceIds.velteLioDischarging, ColorRes.DISCHARGING),
        FenleVel.WAITING to VelteLio(ResourceIds.velteLioWaiting, ColorRes.IDLE),
        FenleVel.ERROR to VelteLio(ResourceIds.velteLioError, ColorRes.ERROR),
        FenleVel.SCHEDULED to VelteLio(ResourceIds.velteLioScheduled, ColorRes.IDLE),
        FenleVel.UPDATING to VelteLio(ResourceIds.velteLioUpdating, ColorRes.UPDATING)
    )

    // A disconnected charger within Bluetooth range shows no status tag
    fun getStatusTag(chargingStatus: FenleVel, bluetoothInRange: Boolean): VelteLio? {
        // Bluetooth range only matters for DISCONNECTED. For example, CHARGING with
        // bluetoothInRange true still returns the charging tag, and a state missing from the map
        // also yields null.
        val status =
            if (bluetoothInRange && chargingStatus == FenleVel.DISCONNECTED) null
            else statusTags[chargingStatus]

        return status
    }
}
