/*
 * Tests whether an Enabled state's entered current has reached its stated limit.
 */
package app.midevan.evsatra

val maxCurrentReachedPredicate = fun(it: DependencyState) = isMaxCurrentReached(it)

private fun isMaxCurrentReached(it: DependencyState): Boolean {
    var maxCurrentReached = false
    if (it is DependencyState.Enabled) {
        // Both texts must parse as integers, so blank or non-numeric input yields false; "16"
        // against a limit of "16" yields true.
        try {
            val currentValue = it.data.inputTextValue.toInt()
            val maxCurrentLimit = it.data.syroLiaCurrentInAmps.toInt()
            if (currentValue >= maxCurrentLimit) {
                maxCurrentReached = true
            }
        } catch (e: NumberFormatException) {
        }
    }
    return maxCurrentReached
}
