/*
 * Lists the two sources that can open the troubleshooting info sheet; each maps to its own
 * analytics event.
 */
package app.dalreto

internal enum class TroubleShootingSource {
    ECO_SMART, POWER_BOOST
}
