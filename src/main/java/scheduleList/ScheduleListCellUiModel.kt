/*
 * Display options for one schedule list cell; the flags default to off and the date size defaults
 * to normal.
 */
package scheduleList

import app.schedule.ScheduleUIModel

data class ScheduleListCellUiModel(
    val scheduleUIModel: ScheduleUIModel,//TODO fix naming
    val withMargins: Boolean = false,
    val scheduleDateSize: ScheduleDateSize = ScheduleDateSize.NORMAL,
    val withRearContent: Boolean = false,
    val showType: Boolean = false
)
