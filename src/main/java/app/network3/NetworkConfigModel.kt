/*
 * Flattened IP and proxy settings that reuse the IpMode and ProxyMode enums, where only the proxy
 * port may be null.
 */
package app.network3

data class NetworkConfigModel(
    val ipMode: IpConfig.IpMode,
    val ipAddress: String,
    val ipSubMask: String,
    val ipRouter: String,
    val dns1: String,
    val dns2: String,
    val proxyMode: HttpProxyConfig.ProxyMode,
    val proxyHost: String,
    val proxyPort: Int?
)
