/*
 * Single shared ChargerCommand instance built with the string reset.
 */
package app.analytics.events2

object ResetCommand : ChargerCommand("reset")
