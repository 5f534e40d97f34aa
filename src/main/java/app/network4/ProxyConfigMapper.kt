/*
 * Converts HTTP proxy settings in both directions. The library's NONE corresponds to the app's
 * OFF, and the other modes keep their names.
 */
package app.network4

import app.network3.HttpProxyConfig
import privorio.ProxyConfig

class ProxyConfigMapper {
    private fun mapProxyMode(proxyMode: ProxyConfig.ProxyMode) = when (proxyMode) {
        ProxyConfig.ProxyMode.AUTOMATIC -> HttpProxyConfig.ProxyMode.AUTOMATIC
        ProxyConfig.ProxyMode.NONE -> HttpProxyConfig.ProxyMode.OFF
        ProxyConfig.ProxyMode.MANUAL -> HttpProxyConfig.ProxyMode.MANUAL
    }

    /**
     * A null host name becomes an empty string. The port is copied unchanged.
     */
    fun toProxyConfig(privorioProxyConfig: ProxyConfig) =
        HttpProxyConfig(mapProxyMode(privorioProxyConfig.mode),
            privorioProxyConfig.hostName ?: "",
            privorioProxyConfig.port)

    /**
     * OFF drops both host and port. AUTOMATIC keeps only the host name. MANUAL passes both, with a
     * null host becoming an empty string.
     */
    fun toChargerProxyConfig(proxyConfig: HttpProxyConfig) =
        when (proxyConfig.mode) {
            HttpProxyConfig.ProxyMode.AUTOMATIC -> ProxyConfig.createAutomatic(proxyConfig.hostname ?: "")
            HttpProxyConfig.ProxyMode.OFF -> ProxyConfig.createNone()
            HttpProxyConfig.ProxyMode.MANUAL -> ProxyConfig.createManual(proxyConfig.hostname ?: "",
                proxyConfig.port)
        }

}
