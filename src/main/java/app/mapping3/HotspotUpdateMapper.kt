/*
 * Converts hotspot update status items into SymeToState for the app layer. mapHotspotUpdate tests
 * for SymeToError first and hands those items to mapFailure, which always yields a HotspotError.
 * Every other item maps to a progress state without any error handling.
 */
package app.mapping3

import app.obtarex.SymeToState
import privorio.SymeToError
import privorio.HotspotUpdateStatusItem

internal class HotspotUpdateMapper {
    fun mapHotspotUpdate(hotspotUpdate: HotspotUpdateStatusItem): SymeToState {
        // Failures match as SymeToError and go to mapFailure. The other branches are
        // progress states.
        return when (hotspotUpdate) {
            is SymeToError -> mapFailure(hotspotUpdate)
            // Connecting and Installing are matched by type, but the states they map to take no
            // fields, so any data those items carry is dropped.
            HotspotUpdateStatusItem.Connected -> SymeToState.Connected
            is HotspotUpdateStatusItem.Connecting -> SymeToState.Connecting
            HotspotUpdateStatusItem.CreatingHotspot -> SymeToState.CreatingHotspot
            is HotspotUpdateStatusItem.Installing -> SymeToState.Installing
            // Both SendingFile and Progress below become SymeToState.SendingFile: the first passes
            // its description as progress, the second its progress field.
            HotspotUpdateStatusItem.Installed -> SymeToState.Installed
            is HotspotUpdateStatusItem.SendingFile -> SymeToState.SendingFile(progress = hotspotUpdate.description)
            is HotspotUpdateStatusItem.Progress -> SymeToState.SendingFile(progress = hotspotUpdate.progress)
        }
    }

    /**
     * This is one-to-one except for cancellation. Only StartingChargerHotspot and
     * Common carry text through.
     */
    private fun mapFailure(error: SymeToError): SymeToState.HotspotError {
        return when (error) {
            // Cancellation gives the same result as a lost connection, so callers cannot tell the
            // two apart.
            SymeToError.ChargerHotspotUpdateCancelled -> SymeToState.HotspotError.ChargerHotspotConnectionError
            SymeToError.ChargerHotspotConnection -> SymeToState.HotspotError.ChargerHotspotConnectionError
            SymeToError.ChargerHotspotErrorSendingFile -> SymeToState.HotspotError.ChargerHotspotErrorSendingFile
            SymeToError.ChargerHotspotInvalidFile -> SymeToState.HotspotError.ChargerHotspotInvalidFile
            SymeToError.ChargerHotspotUpdateFailed -> SymeToState.HotspotError.ChargerHotspotUpdateFailed
            is SymeToError.StartingChargerHotspot -> SymeToState.HotspotError.StartingChargerHotspot(
                message = error.message
            )
            SymeToError.RebootNeeded -> SymeToState.HotspotError.RebootNeeded
            is SymeToError.Common -> SymeToState.HotspotError.CommonError(error.description)
        }
    }
}
