/*
 * Declares a Flaggable type whose enabled state can be set.
 */
package app.events

import app.model.Flaggable

interface ToggleListener : Flaggable {
    fun setEnabled(value: Boolean)
}
