/*
 * Sealed marker interface with no members, implemented only by singleton objects.
 */
package app.errors3

sealed interface Action {
    object DefaultAction : Action
}
