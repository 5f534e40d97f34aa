/*
 * Immutable settings for a time picker; every field defaults to empty or false.
 */
package app.timepicker

data class TimePickerConfigModel(
    val lblTitle: String = "",
    val time: String = "",
    val showPlusOne: Boolean = false
)
