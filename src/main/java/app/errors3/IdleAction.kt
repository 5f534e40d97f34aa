/*
 * Member-less singleton Action, so it can be compared by identity or with is.
 */
package app.errors3

object IdleAction : Action
