/*
 * Holds three Boolean flags: lock, change-current and pause-start.
 */
package app.gestures

data class GesturesConfig(
    val lockEnable: Boolean,
    val changeCurrentEnable: Boolean,
    val pauseStartEnable: Boolean
)
