/*
 * Stateless singleton Action, so every reference is the same instance.
 */
package app.errors3

object CancelAction : Action
