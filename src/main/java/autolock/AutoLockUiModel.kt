/*
 * Auto-lock screen state; slider values are in minutes, with a default range of 1 to 60.
 */
package autolock

data class AutoLockUiModel(
    val isToggleChecked: Boolean = false,
    val sliderTimeValue: Int = 1,
    val sliderMinTimeValue: Int = 1,
    val sliderMaxTimeValue: Int = 60
)
