package app.analytics.events2

/**
 * A separate type from CyraTra, so the two cannot be swapped.
 */
open class ChargerLabel(val value: String)
