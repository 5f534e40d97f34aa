/*
 * One suggested schedule for display; its id joins the start and end times with a hyphen.
 */
package schedule.suggested

data class SuggestedSchedulesUiModel(
    val id: String,
    val title: String,
    val scheduleDays: RepeatDays,
    val selected: Boolean
)
