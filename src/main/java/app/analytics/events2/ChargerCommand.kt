/*
 * Base for named charger commands; each object subclass supplies its command string.
 */
package app.analytics.events2

open class ChargerCommand(private val value: String)
