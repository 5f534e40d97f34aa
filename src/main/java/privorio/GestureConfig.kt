/*
 * Holds three on/off switches for gesture actions: locking, changing current, and pausing or
 * starting.
 */
package privorio

data class GestureConfig(val lockEnable: Boolean, val changeCurrentEnable: Boolean, val pauseStartEnable: Boolean) {
    override fun toString(): String = "PrivorioGestureConfig(lockEnable=$lockEnable, " +
            "changeCurrentEnable=$changeCurrentEnable, pauseStartEnable=$pauseStartEnable)"
}
