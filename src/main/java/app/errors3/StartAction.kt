/*
 * Singleton Action without fields, so every reference is the same object.
 */
package app.errors3

object StartAction : Action
