/*
 * Lists the three link sizes as singleton objects for exhaustive when checks.
 */
package app.ui.textlink

sealed class TextLinkSize {
    object Regular : TextLinkSize()
    object Compact : TextLinkSize()
    object Condensed : TextLinkSize()
}
