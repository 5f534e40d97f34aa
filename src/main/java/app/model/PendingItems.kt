/*
 * Exposes pending Screen values as a Set, so each one appears at most once.
 */
package app.model

import app.events.Screen

interface PendingItems {
    fun getPendingItems(): Set<Screen>
}
