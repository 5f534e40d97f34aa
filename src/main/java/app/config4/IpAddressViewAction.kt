package app.config4

import app.compose.ui.FeatureTemplateEvent
import app.network3.IpConfig

/**
 * Form edits of the IP address screen; each field action carries the field's new text.
 */
sealed interface IpAddressViewAction : FeatureTemplateEvent {
    data object SaveSettings : IpAddressViewAction
    data class IpModeChanged(val value: IpConfig.IpMode) : IpAddressViewAction
    data class IpChanged(val value: String) : IpAddressViewAction
    data class GatewayChanged(val value: String) : IpAddressViewAction
    data class MaskChanged(val value: String) : IpAddressViewAction
    data class Dns1Changed(val value: String) : IpAddressViewAction
    data class Dns2Changed(val value: String) : IpAddressViewAction
}
