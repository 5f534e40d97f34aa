/*
 * Builds the install-screen UpdateState for the hotspot flow, choosing its shape from a charger
 * variant read from RemoteConfig on each call. The initial state and the state for each listed
 * error kind come from the same builder, so after an error the screen shows the same state it
 * started with.
 */
package app.hotspot

import app.obtarex.SymeToState.HotspotError
import app.obtarex.SymeToState.HotspotError.ChargerHotspotConnectionError
import app.obtarex.SymeToState.HotspotError.ChargerHotspotErrorSendingFile
import app.obtarex.SymeToState.HotspotError.ChargerHotspotInvalidFile
import app.obtarex.SymeToState.HotspotError.ChargerHotspotUpdateFailed
import app.obtarex.SymeToState.HotspotError.CommonError
import app.obtarex.SymeToState.HotspotError.RebootNeeded
import app.obtarex.SymeToState.HotspotError.StartingChargerHotspot
import app.obtarex.SymeToType
import app.ui.tags.UpdateState
import app.ui.tags.UpdateState.ConnectState
import com.privorio.wallboxutils.remoteconfig.RemoteConfig

class HotspotViewStateProcessor(
    private val remoteConfig: RemoteConfig
) {
    /**
     * Variant A gets ConnectAndInstall marked as download pending, and any other variant gets
     * Install in its default state. Both are tagged HOTSPOT and carry latestVersion.
     */
    private fun buildState(latestVersion: String): ConnectState {
        val chargerVariant = remoteConfig.getChargerVariant()
        return if (chargerVariant.isVariantA()) {
            ConnectState.ConnectAndInstall.run {
                ConnectState.ConnectAndInstall(latestVersion, SymeToType.HOTSPOT).withDownloadPending()
            }
        } else {
            ConnectState.Install.run {
                ConnectState.Install(latestVersion, SymeToType.HOTSPOT).withDefaultState()
            }
        }
    }

    fun getStateForVersion(latestVersion: String): UpdateState {
        return buildState(latestVersion)
    }

    fun stateForError(error: HotspotError, latestVersion: String): UpdateState = when (error) {
        ChargerHotspotConnectionError,
        ChargerHotspotErrorSendingFile,
        ChargerHotspotUpdateFailed,
        ChargerHotspotInvalidFile,
        RebootNeeded,
        is CommonError,
        is StartingChargerHotspot,
        -> {
            buildState(latestVersion)
        }
    }
}
