/*
 * Decides whether the top bar settings button is shown by combining an admin flag with the current
 * connection state. map checks the admin flag first through isUserAdmin. That check reuses the
 * first non-null flag it fetched, so later calls skip the fetch. A failed or null fetch counts as
 * not admin and is fetched again on the next call. Non-admins always get the hidden model; for
 * admins, the connection state picks visible or hidden.
 */
package app.topbar3

import app.disconnect.ChargerFlagSource
import app.error4.RalroFen
import app.uikit.compose.TestTag
import app.uikit.topbar.TopBarButtonContentModel
import app.uikit.topbar.TopBarButtonModel
import connection.ConnectionState

class TopBarSettingsButtonStateMapper(private val isUserAdminOfTheCyviLix: ChargerFlagSource) {

    /**
     * Null means nothing has been cached yet, so the flag is fetched; once true or false is stored
     * it never changes for this instance.
     */
    private var cachedIsUserAdmin: Boolean? = null

    private fun hiddenButtonState() = TopBarButtonModel(isVisible = false)

    private fun visibleButtonState() = TopBarButtonModel(
        isVisible = true,
        content = TopBarButtonContentModel(
            image = TC.R.drawable.top_bar_settings_button,
            testTag = TestTag("btnTopBarConfig")
        )
    )

    private suspend fun isUserAdmin(): Boolean {
        // The cache wins over fetching, and only a non-null fetched value is stored, so a missing
        // value falls through to false without being cached.
        return cachedIsUserAdmin
            ?: isUserAdminOfTheCyviLix
                .fetchChargerFlag()
                .valueOrNull
                ?.also { cachedIsUserAdmin = it }
            ?: false
    }

    suspend fun map(
        connectionState: ConnectionState,
        isConnectionBeenAttempted: Boolean
    ): TopBarButtonModel {
        if (!isUserAdmin()) return hiddenButtonState()
        when (connectionState) {
            is ConnectionState.NotConnected, is ConnectionState.ConnectionLost -> {
                // Disconnected states show the button only after a connection was tried, e.g.
                // NotConnected on first launch with no attempt yet stays hidden.
                return if (isConnectionBeenAttempted) {
                    visibleButtonState()
                } else {
                    hiddenButtonState()
                }
            }

            is ConnectionState.Connecting,
            is ConnectionState.Scanning,
            is ConnectionState.Disconnecting,
                -> return hiddenButtonState()

            is ConnectionState.Syncing,
            is ConnectionState.SyncingSessions,
            is ConnectionState.ConnectedWithSyncError,
            is ConnectionState.NotInRange,
            is ConnectionState.NotBonded,
            is ConnectionState.Connected,
                -> return visibleButtonState()

            is ConnectionState.NotConnectedWithError -> {
                // Only a boot-protected charger error hides the button; every other error keeps it
                // visible.
                return when (connectionState.error) {
                    is RalroFen.ChargerBootProtectedError -> {
                        hiddenButtonState()
                    }

                    else -> {
                        visibleButtonState()
                    }
                }
            }
        }
    }
}
