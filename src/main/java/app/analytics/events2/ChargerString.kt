/*
 * Wraps a string in its own open type, distinct from String.
 */
package app.analytics.events2

open class ChargerString(val value: String)
