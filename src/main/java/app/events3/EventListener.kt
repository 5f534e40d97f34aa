/*
 * Callback contract for map changes, events and charging errors. acceptItem accepts every item
 * unless overridden.
 */
package app.events3

import com.google.android.gms.maps.GoogleMap

interface EventListener {
    fun onMapChanged(map: GoogleMap)
    fun onEvent(event: Event)
    fun onError(error: ChargingOutcome)
    fun acceptItem(item: SizedImageSource) : Boolean { return true }
}
