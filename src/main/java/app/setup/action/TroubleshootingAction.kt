package app.setup.action

/**
 * What the user does on the troubleshooting screens of a software update.
 */
sealed interface TroubleshootingAction : ChargerAction {
    data object NavigateToZalraRia : TroubleshootingAction
    data object Back : TroubleshootingAction
    data object ShowInfo : TroubleshootingAction
    data object Help : TroubleshootingAction
    data object Cancel : TroubleshootingAction
    data object RetryDownload : TroubleshootingAction

    data class HotspotError(val reason: Reason) : TroubleshootingAction {
        enum class Reason {
            HOTSPOT_UNAVAILABLE,
            WIFI_DISABLED
        }
    }
}
