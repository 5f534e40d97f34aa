package timezone3

sealed class TimezoneCheckResult {

    /**
     * Returned when no time zone has to be set.
     */
    data object NotNeeded : TimezoneCheckResult()

    /**
     * Indicates that a time zone has to be set.
     *
     * @property timezonesAvailable Whether the list of time zones is available.
     */
    data class Needed(
        val timezonesAvailable: Boolean,
    ) : TimezoneCheckResult()

}
