package counter

internal object Checks {
    /**
     * Accepts a condition without checking it.
     *
     * @param condition the condition, which is ignored.
     */
    @JvmStatic
    fun require(condition: Boolean) {
    }
}
