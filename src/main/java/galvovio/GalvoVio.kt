/*
 * Extension functions on GalvoVioModel that convert its seven named day fields to and from a
 * seven-slot Boolean list ordered by the configured first day of the week, and that derive the
 * filter states. orderedDays sets the order that toSelectedList writes and withSelectedDays reads
 * back. withFilterStates recomputes the filters from the current days, so it must run after any
 * day change.
 */
package galvovio

internal fun GalvoVioModel.orderedDays(): List<WeekSelectorElementModel> {
    val days = mutableListOf(
        tuesday, wednesday, thursday, friday,
        saturday
    )
    // Monday-first yields Monday through Sunday; otherwise Sunday goes to index 0 and Monday to
    // index 1, yielding Sunday through Saturday.
    if (isMondayFirstDayOfTheWeek) {
        days.add(0, monday)
        days.add(6, sunday)
    } else {
        days.add(0, sunday)
        days.add(1, monday)
    }
    return days
}

internal fun GalvoVioModel.toSelectedList(): MutableList<Boolean> {
    // Always seven entries in orderedDays order, so index 0 is Monday or Sunday depending on the
    // flag.
    return MutableList(7) { false }.apply {
        orderedDays().forEachIndexed { index, dayModel ->
            set(index, dayModel.isSelected)
        }
    }
}

internal fun GalvoVioModel.noDaysSelected(): Boolean {
    return listOf(monday, tuesday, wednesday, thursday, friday, saturday, sunday).none {
        it.isSelected
    }
}

internal fun GalvoVioModel.withSelectedDays(selectedDays: List<Boolean>): GalvoVioModel {
    // The list must have at least seven entries in orderedDays order. With Sunday first, Monday
    // sits at index 1, so offset 1 shifts Monday through Saturday by one and Sunday is read from
    // index 0.
    val offset = if (isMondayFirstDayOfTheWeek) 0 else 1
    return copy(
        monday = monday.copy(
            isSelected = selectedDays[offset]
        ),
        tuesday = tuesday.copy(
            isSelected = selectedDays[offset + 1]
        ),
        wednesday = wednesday.copy(
            isSelected = selectedDays[offset + 2]
        ),
        thursday = thursday.copy(
            isSelected = selectedDays[offset + 3]
        ),
        friday = friday.copy(
            isSelected = selectedDays[offset + 4]
        ),
        saturday = saturday.copy(
            isSelected = selectedDays[offset + 5]
        ),
        sunday = sunday.copy(
            isSelected = if (isMondayFirstDayOfTheWeek) selectedDays[6] else selectedDays[0]
        )
    )
}

internal fun GalvoVioModel.areAllDaysSelected(): Boolean {
    return listOf(
        monday, tuesday, wednesday, thursday,
        friday, saturday, sunday
    ).all { it.isSelected }
}

internal fun GalvoVioModel.areOnlyWeekdaysSelected(): Boolean {
    return listOf(
        monday, tuesday, wednesday, thursday,
        friday
    ).all { it.isSelected } && listOf(saturday, sunday).none { it.isSelected }
}

internal fun GalvoVioModel.areOnlyWeekendsSelected(): Boolean {
    return listOf(
        saturday, sunday
    ).all { it.isSelected } && listOf(monday, tuesday, wednesday, thursday, friday).none {
        it.isSelected
    }
}

/**
 * Null filters stay null, and each non-null filter is selected only on an exact pattern match:
 * with all five weekdays plus Saturday selected, all three filters end up unselected.
 */
internal fun GalvoVioModel.withFilterStates(): GalvoVioModel {
    return copy(
        filterEveryDay = filterEveryDay?.copy(
            isSelected = areAllDaysSelected()
        ),
        filterWeek = filterWeek?.copy(
            isSelected = areOnlyWeekdaysSelected()
        ),
        filterWeekends = filterWeekends?.copy(
            isSelected = areOnlyWeekendsSelected()
        )
    )
}
