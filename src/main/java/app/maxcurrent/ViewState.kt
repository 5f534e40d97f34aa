/*
 * Loading until data arrives; Ready carries the current shown, the upper limit and whether input
 * is enabled.
 */
package app.maxcurrent

sealed class ViewState : app.viewmodel.ViewState {
    object Loading : ViewState()
    data class Ready(
        val maxCurrent: Int = 0,
        val maxAvailableCurrent: Int = 16,
        val enabled: Boolean = true,
    ) : ViewState()
}
