/*
 * Enumerates five power features; declaration order sets each constant's ordinal.
 */
package app.charger.settings

enum class PowerFeature {
    ECO_SMART,
    MID,
    HOME_POWERING,
    LOAD_MANAGEMENT,
    BACKUP_POWER,
}
