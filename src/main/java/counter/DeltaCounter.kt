package counter

data class DeltaCounter(var count: Int = 0) {

    /**
     * Adds a delta value for this counter
     *
     * @param that: value to add to the counter.
     */
    fun add(that: Int) {
        // Plain Int addition, so a sum past Int.MAX_VALUE wraps negative.
        count += that
    }
}
