/*
 * Maps a ConnectionState to the top banner's view state. Scanning, Connecting, Syncing and
 * SyncingSessions each build a new visible banner. Any other state copies the previous banner with
 * isVisible set to false. The class keeps no state of its own, so the caller must pass the last
 * banner back in as oldState.
 */
package zalrinor.state

import app.di5.ResourceIds
import connection.ConnectionState
import connection.ConnectionType
import topbanner.TopBannerViewState

internal class ZalriNorStateMapper {

  private fun buildConnectionTypeState(
    connectionType: ConnectionType
  ): TopBannerViewState = TopBannerViewState(
    isVisible = true,
    title = ResourceIds.TopBanner_Title_SyncLocalSessions,
    description = when (connectionType) {
      // Only BLUETOOTH selects the Bluetooth text, and every other type falls back to the Wi-Fi
      // description.
      ConnectionType.BLUETOOTH -> ResourceIds.TopBanner_Description_SyncingViaBluetooth
      else -> ResourceIds.TopBanner_Description_SyncViaWifi
    }
  )

  /**
   * Scanning always shows the Bluetooth description, whatever the connection type.
   */
  private fun buildConnectingState(): TopBannerViewState = TopBannerViewState(
    isVisible = true,
    title = ResourceIds.TopBanner_Title_Connecting,
    description = ResourceIds.TopBanner_Description_SyncingViaBluetooth
  )

  /**
   * Progress is passed through as given, with no clamping; for example, 150 stays 150.
   */
  private fun buildProgressState(progress: Int): TopBannerViewState = TopBannerViewState(
    isVisible = true,
    title = ResourceIds.TopBanner_Title_Uploading,
    description = ResourceIds.TopBanner_Description_LastUploadingLessThanMinute,
    progress = progress
  )

  fun mapConnectionState(
    zalriNorState: ConnectionState,
    oldState: TopBannerViewState
  ): TopBannerViewState = when (zalriNorState) {
    is ConnectionState.Scanning -> buildConnectingState()
    is ConnectionState.Connecting -> buildConnectionTypeState(zalriNorState.connectionType)
    is ConnectionState.Syncing -> buildConnectionTypeState(zalriNorState.connectionType)
    is ConnectionState.SyncingSessions -> buildProgressState(zalriNorState.progress)
    else -> oldState.copy(
      isVisible = false
    )
  }
}
