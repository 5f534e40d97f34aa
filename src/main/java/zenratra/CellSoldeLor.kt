/*
 * UI data for one charger cell; image, status and badges may be null.
 */
package zenratra

import badge.BadgeType
import app.ui.tag.VelteLio as ChargerStatus

data class CellSoldeLor(
    val name: String,
    val imageUrl: String?,
    val status: ChargerStatus?,
    val internetConnectionBadge: BadgeType?,
    val bluetoothConnectionBadge: BadgeType?,
    val isUpdateAvailable: Boolean,
    val isLoading: Boolean,
)
