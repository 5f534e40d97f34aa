package app.status3

/**
 * A month (1 to 12) picked for the season at index (0-based).
 */
data class SeasonDate(val index: Int, val month: Int)
