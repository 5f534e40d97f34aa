/*
 * Single shared ChargerCommand instance built with the string push_events.
 */
package app.analytics.events2

object PushEventsCommand : ChargerCommand("push_events")
