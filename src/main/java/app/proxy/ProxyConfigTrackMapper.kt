/*
 * Turns an HttpProxyViewState into one analytics entry, "enabled". It is the text "true" only when
 * proxyStatus is ON and "false" for any other status, reported under the id "proxy_config".
 */
package app.proxy

import httpproxy.HttpProxyViewState
import app.analytics2.AnalyticsMapper

class ProxyConfigTrackMapper : AnalyticsMapper<HttpProxyViewState> {

    override fun toAnalyticsMap(model: HttpProxyViewState): HashMap<String, Any> =
        hashMapOf(
            "enabled" to if (model.proxyStatus == HttpProxyViewState.ProxyStatus.ON) "true" else "false"
        )

    override val id: String
        get() = "proxy_config"

    private companion object
}
