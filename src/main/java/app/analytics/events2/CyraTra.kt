/*
 * Wraps a string in its own open type, not interchangeable with ChargerLabel.
 */
package app.analytics.events2

open class CyraTra(val value: String)
