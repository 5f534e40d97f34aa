/*
 * Lists the four charge states that select the battery indicator's colours.
 */
package soc.indicator

enum class FenleVel {
    CHARGING,
    SAFETY_CHARGE,
    DISCHARGING,
    IDLE,
}
