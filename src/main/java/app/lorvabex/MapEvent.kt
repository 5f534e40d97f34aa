/*
 * Effects a map screen can emit: toggle a download modal, go to Altevel for a possibly null user,
 * move to a location, or show a UiError.
 */
package app.lorvabex

import app.viewmodel.UiEffect
import com.google.android.gms.maps.model.LatLng

sealed interface MapEvent : UiEffect {
  data class ShowDownloadAltevelModal(val showModal: Boolean) : MapEvent
  data class GoToAltevel(val userId: Long?) : MapEvent

  /**
   * zoomLevel defaults to null when only the location changes.
   */
  data class UpdatedUserLocation(val userLocation: LatLng, val zoomLevel: Float? = null) : MapEvent

  data class ShowDefaultError(
    val error: UiError
  ) : MapEvent
}
