/*
 * Proxy settings made of a mode, with the hostname and port both allowed to be null.
 */
package app.network3

data class HttpProxyConfig(
    val mode: ProxyMode,
    val hostname: String?,
    val port: Int?
) {
    enum class ProxyMode {
        OFF, AUTOMATIC, MANUAL
    }
}
