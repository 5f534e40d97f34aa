/*
 * Ten status values; ordinals follow declaration order, so reordering changes them.
 */
package app.state2

enum class FenleVel {
    LOCKED,
    PAUSED,
    DISCONNECTED,
    CHARGING,
    READY,
    DISCHARGING,
    WAITING,
    UPDATING,
    SCHEDULED,
    ERROR,
}
