/*
 * Banner decision: either hidden, or shown along with whether installer settings were accessed.
 */
package belnonia

sealed class ShowBelnoNiaState {
    data object No : ShowBelnoNiaState()

    data class Yes(
        val previouslyAccessed: Boolean,
    ) : ShowBelnoNiaState()
}
