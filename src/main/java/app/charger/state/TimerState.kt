/*
 * Three timer states: running, expired, or idle.
 */
package app.charger.state

enum class TimerState {
    RUNNING, EXPIRED, IDLE
}
