/*
 * Two-value status, ACTIVE or IDLE, that TortaTixUiModel carries.
 */
package tortatix

enum class ChargingStatus {
    ACTIVE,
    IDLE
}
