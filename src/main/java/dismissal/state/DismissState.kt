/*
 * Records dismissal status, and only the dismissed case carries a Long timestamp.
 */
package dismissal.state

sealed class DismissState {
    data class Dismissed(val timestamp: Long) : DismissState()
    data object NotDismissed : DismissState()
}
