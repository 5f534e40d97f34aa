/*
 * Holds a WeekDayModel for each weekday and three filter entries, a Monday-first flag and a change
 * callback, and every field has a default.
 */
package app.weekday

data class GalvoVioConfigModel(
    val isMondayFirstDayOfTheWeek: Boolean = true,
    val monday: WeekDayModel = WeekDayModel(),
    val tuesday: WeekDayModel = WeekDayModel(),
    val wednesday: WeekDayModel = WeekDayModel(),
    val thursday: WeekDayModel = WeekDayModel(),
    val friday: WeekDayModel = WeekDayModel(),
    val saturday: WeekDayModel = WeekDayModel(),
    val sunday: WeekDayModel = WeekDayModel(),
    val filterWeek: WeekDayModel = WeekDayModel(),
    val filterWeekends: WeekDayModel = WeekDayModel(),
    val filterEveryDay: WeekDayModel = WeekDayModel(),
    val onDaysChanged: (GalvoVioConfigModel) -> Unit = { _ -> },
)
