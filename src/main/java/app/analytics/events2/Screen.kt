/*
 * Open wrapper for a screen name. ScreenTrace lowercases the name and prefixes "screen_" to it.
 */
package app.analytics.events2

open class Screen constructor(val value: String)
