/*
 * Links each Phase to an index; fromIndex throws NoSuchElementException for an unmatched index
 * such as 2.
 */
package phase

enum class Phase(val index: Int) {
    PHASE_1(index = 1),
    PHASE_3(index = 0);

    companion object {
        fun fromIndex(index: Int): Phase {
            return entries.first { it.index == index }
        }
    }
}
