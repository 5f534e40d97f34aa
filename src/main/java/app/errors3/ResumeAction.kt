/*
 * Singleton Action with no state; one shared instance serves every caller.
 */
package app.errors3

object ResumeAction : Action
