package app.ralrofen

// Index of the first zone whose id contains timeZone; 0 when there is none or timeZone is null.
internal fun List<TimeZoneModel>.indexOfTimeZone(timeZone: String?): Int {
    // Substring match: for ids ["Europe/Madrid", "Atlantic/Madeira"], "Madrid" gives 0 and
    // "Lisbon" also gives 0.
    return if (timeZone != null) this.indexOfFirst { it.id.contains(timeZone) }.takeIf { it != -1 }
        ?: 0 else 0
}
