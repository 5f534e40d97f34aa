package scheduleList

/**
 * The cell model uses NORMAL unless BIG is given.
 */
internal enum class ScheduleDateSize {
    NORMAL,
    BIG
}
