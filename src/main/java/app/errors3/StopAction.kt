/*
 * Stateless singleton Action; the object declaration makes one instance shared everywhere.
 */
package app.errors3

object StopAction : Action
