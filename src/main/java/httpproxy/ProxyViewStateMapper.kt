/*
 * Converts between the charger's HttpProxyConfig and the form state. The config uses a single mode
 * in which OFF means disabled. The form splits this into a status plus an optional mode, so the
 * private helpers translate in each direction.
 */
package httpproxy

import app.network3.HttpProxyConfig
import app.util5.toStringOrDefault
import httpproxy.HttpProxyViewState.ConfigField
import httpproxy.HttpProxyViewState.ProxyMode
import httpproxy.HttpProxyViewState.ProxyStatus

class ProxyViewStateMapper {

    private fun HttpProxyConfig.ProxyMode.toProxyMode(): ProxyMode? = when (this) {
        HttpProxyConfig.ProxyMode.OFF -> null
        HttpProxyConfig.ProxyMode.MANUAL -> ProxyMode.MANUAL
        HttpProxyConfig.ProxyMode.AUTOMATIC -> ProxyMode.AUTOMATIC
    }

    private fun HttpProxyConfig.ProxyMode.toProxyStatus(): ProxyStatus = when (this) {
        HttpProxyConfig.ProxyMode.OFF -> ProxyStatus.OFF
        HttpProxyConfig.ProxyMode.MANUAL -> ProxyStatus.ON
        HttpProxyConfig.ProxyMode.AUTOMATIC -> ProxyStatus.ON
    }

    private fun ProxyMode?.toConfigMode(): HttpProxyConfig.ProxyMode = when (this) {
        null -> HttpProxyConfig.ProxyMode.OFF
        ProxyMode.MANUAL -> HttpProxyConfig.ProxyMode.MANUAL
        ProxyMode.AUTOMATIC -> HttpProxyConfig.ProxyMode.AUTOMATIC
    }

    /**
     * An OFF config gives status OFF and no mode, which is why setProxyStatus must pick a mode
     * later. A null hostname becomes empty text.
     */
    fun toViewState(config: HttpProxyConfig): HttpProxyViewState {
        return HttpProxyViewState(
            proxyMode = config.mode.toProxyMode(),
            proxyStatus = config.mode.toProxyStatus(),
            hostname = ConfigField(config.hostname.orEmpty()),
            port = ConfigField(config.port.toStringOrDefault())
        )
    }

    /**
     * A port is sent only in MANUAL mode and is parsed with toIntOrNull, so text such as "80a" is
     * sent as null. AUTOMATIC sends the hostname without a port.
     */
    fun toConfig(viewState: HttpProxyViewState) = HttpProxyConfig(
        // A disabled proxy is saved as OFF, whatever mode was selected before.
        mode = if (viewState.proxyStatus.isEnabled()) viewState.proxyMode.toConfigMode()
            else HttpProxyConfig.ProxyMode.OFF,
        hostname = if (viewState.proxyStatus.isEnabled()) viewState.hostname.value else null,
        port = if (viewState.proxyStatus.isEnabled() && viewState.proxyMode == ProxyMode.MANUAL) viewState.port.value
            .toIntOrNull() else null
    )
}
