/*
 * Callback for a navigation flow that ends with the user confirming or dismissing.
 */
package app.navigation.listeners

import app.navigation.NavigationListener

internal interface FlowCompletionListener : NavigationListener {
    fun onConfirm()
    fun onDismiss()
}
