/*
 * Stateless singleton Action, so comparing it by identity or equality gives the same result.
 */
package app.errors3

object ResetAction : Action
