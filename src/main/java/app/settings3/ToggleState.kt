/*
 * Holds two read-only flags: dismissed starts false, visible starts true.
 */
package app.settings3

class ToggleState {
    private var dismissed: Boolean = false
    private var visible: Boolean = true

    fun isDismissed(): Boolean {
        return dismissed
    }

    fun isVisible(): Boolean {
        return visible
    }
}
