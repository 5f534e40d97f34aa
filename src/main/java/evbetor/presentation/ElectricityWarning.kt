/*
 * Names the single warning shown; NONE is the UI model's default.
 */
package evbetor.presentation

enum class ElectricityWarning {
    NONE,
    CHARGER_VERSION,
    NO_TIME_ZONE,
    NO_CURRENCY,
}
