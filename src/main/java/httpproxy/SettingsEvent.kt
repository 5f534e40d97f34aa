/*
 * User actions sent from the HTTP proxy settings screen. Text fields report raw strings, and mode
 * and status changes carry view-state enums.
 */
package httpproxy

import app.compose.ui.FeatureTemplateEvent

sealed interface SettingsEvent : FeatureTemplateEvent {
    data object OnViewCreated : SettingsEvent
    data class OnHostnameChanged(val value: String) : SettingsEvent
    /**
     * The port arrives as unparsed text.
     */
    data class OnPortChanged(val value: String) : SettingsEvent
    data class OnProxyModeChanged(val mode: HttpProxyViewState.ProxyMode) : SettingsEvent
    data class OnProxyStatusChanged(val status: HttpProxyViewState.ProxyStatus) : SettingsEvent
}
