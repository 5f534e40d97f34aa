/*
 * Callback for a source chosen by name, or for backing out.
 */
package app.navigation.listeners

import app.navigation.NavigationListener

internal interface SourceListener : NavigationListener {
    fun onSourceSelected(source: String)
    fun onBack()
}
