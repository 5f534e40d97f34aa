/*
 * Lists two layout sizing modes: match parent or wrap content.
 */
package app.dialog

internal enum class LayoutSize {
	MATCH_PARENT, WRAP_CONTENT
}
