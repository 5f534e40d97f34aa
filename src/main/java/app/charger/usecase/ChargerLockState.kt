/*
 * Lock state of a charger: locked, unlocked, or unavailable when undeterminable.
 */
package app.charger.usecase

enum class ChargerLockState {
    LOCKED,
    UNLOCKED,
    UNAVAILABLE
}
