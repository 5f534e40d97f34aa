/*
 * Declares two callbacks: onChargerSelected, which takes a charger's id, and clear, which takes
 * nothing.
 */
package app.charger.repository2

interface ChargerSelectionCallback {
    fun clear()
    fun onChargerSelected(chargerId: Long)
}
