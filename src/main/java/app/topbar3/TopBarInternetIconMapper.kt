/*
 * Chooses the cloud connection image and test tag from a charger's signal state. Null or Failed
 * give the no-cloud image and no tag, Idle gives the ethernet image and Offline the mobile image.
 * A strength value gives a Wi-Fi image graded by strength.
 */
package app.topbar3

import app.uikit.compose.TestTag
import app.uikit.resources.AppResources.DrawableRes
import signal.state.SignalState

class TopBarInternetIconMapper {
    companion object {
        private val wifiIcon = TestTag("icnTopBarWifiConnection")
        private val ethernetIcon = TestTag("icnTopBarEthConnection")
        private val threeGIcon = TestTag("icnTopBar3gConnection")
    }

    fun getConnectionLabelRes(internetConnectionType: SignalState?): Int = when (internetConnectionType) {
        null, SignalState.Failed -> getUnknownSignalStateDrawable()
        SignalState.Idle -> getIdleSignalStateDrawable()
        SignalState.Offline -> getOfflineSignalStateDrawable()
        is SignalState.Strength -> getSignalStrengthIconRes(internetConnectionType.signalStrength)
    }

    fun getConnectionIcon(internetConnectionType: SignalState?): TestTag? = when (internetConnectionType) {
        // Returning null lets TopBarConnectionButtonStateMapper fall back to an empty tag.
        null, SignalState.Failed -> null
        SignalState.Idle -> ethernetIcon
        SignalState.Offline -> threeGIcon
        is SignalState.Strength -> wifiIcon
    }

    private fun getOfflineSignalStateDrawable(): Int {
        return DrawableRes.mobileConnection
    }

    private fun getUnknownSignalStateDrawable(): Int {
        return DrawableRes.noCloudConnection
    }

    private fun getIdleSignalStateDrawable(): Int {
        return DrawableRes.ethernetConnection
    }

    private fun getSignalStrengthIconRes(signalStrength: Int): Int {
        // The ranges share their ends and the first match wins, so 30 gives low, 60 gives medium,
        // 80 gives high and 81 gives full.
        return when {
            signalStrength in 0..30 -> DrawableRes.wifiSignalLow
            signalStrength in 30..60 -> DrawableRes.wifiSignalMedium
            signalStrength in 60..80 -> DrawableRes.wifiSignalHigh
            else -> DrawableRes.wifiSignalFull
        }
    }
}
