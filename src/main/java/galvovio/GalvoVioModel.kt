/*
 * Immutable state for a seven-day selector with optional quick filters. Every day starts
 * unselected, and each filter defaults to an unselected element with an empty label.
 */
package galvovio

/**
 * Display order comes from isMondayFirstDayOfTheWeek, not from the order of these fields.
 */
data class GalvoVioModel(
    val isMondayFirstDayOfTheWeek: Boolean = true,
    val monday: WeekSelectorElementModel = WeekSelectorElementModel("Monday", false),
    val tuesday: WeekSelectorElementModel = WeekSelectorElementModel("Tuesday", false),
    val wednesday: WeekSelectorElementModel = WeekSelectorElementModel("Wednesday", false),
    val thursday: WeekSelectorElementModel = WeekSelectorElementModel("Thursday", false),
    val friday: WeekSelectorElementModel = WeekSelectorElementModel("Friday", false),
    val saturday: WeekSelectorElementModel = WeekSelectorElementModel("Saturday", false),
    val sunday: WeekSelectorElementModel = WeekSelectorElementModel("Sunday", false),
    val hideFilters: Boolean = false,
    val filterWeek: WeekSelectorElementModel? = WeekSelectorElementModel("", false),
    val filterWeekends: WeekSelectorElementModel? = WeekSelectorElementModel("", false),
    val filterEveryDay: WeekSelectorElementModel? = WeekSelectorElementModel("", false),
    val enabled: Boolean = true
)
