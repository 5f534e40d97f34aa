/*
 * Names the hotspot update calls. Each value is sent as bapi_name in analytics.
 */
package app.hotspot3

enum class HotspotBapi(val value: String) {
    START_HOTSPOT("s_hup"),
    READ_HOTSPOT("r_hup"),
    SEND_DEB("s_deb")
}
