/*
 * Singleton Action with no state; every use shares one instance.
 */
package app.errors3

object PauseAction : Action
