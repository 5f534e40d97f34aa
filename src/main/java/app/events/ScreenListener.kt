/*
 * Declares a PendingItems type that is handed a set of Screens to show.
 */
package app.events

import survey.Screen
import app.model.PendingItems

interface ScreenListener : PendingItems {
    fun showScreens(screens: Set<Screen>)
}
