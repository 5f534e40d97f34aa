/*
 * Grid availability, with codes 0 and 1.
 */
package privorio

enum class GridAvailability(val value: Int) {
    GridNotAvailable(value = 0),
    GridAvailable(value = 1);

    companion object {
        /**
         * A null or unmatched code, such as 2, gives null rather than a default.
         */
        fun fromValue(value: Int?): GridAvailability? =
            entries.firstOrNull { it.value == value }
    }
}
