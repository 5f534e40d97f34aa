/*
 * Enumerates two tariff types; declaration order sets each constant's ordinal.
 */
package app.charger.settings

enum class TariffType {
    ELECTRICITY_TARIFF,
    TOU_TARIFF
}
