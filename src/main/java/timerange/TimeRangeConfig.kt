package timerange

/**
 * What the time range picker shows: its texts, the start and end times ("HHmm"), whether the end
 * falls on the next day, and the callback for a changed range.
 */
data class TimeRangeConfig(
    val title: String = "",
    val startTitle: String = "",
    val endTitle: String = "",
    val info: String = "",
    val startTime: String = "",
    val endTime: String = "",
    val showPlusOne: Boolean = false,
    val onTimeRangeChanged: (startTime: String, endTime: String) -> Unit = { _, _ -> },
)
