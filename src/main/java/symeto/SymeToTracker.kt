/*
 * Sends one analytics event, charger_update_available, with the charger's connection type stored
 * under the parameter charger_update_mode.
 */
package symeto

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.Trace
import connection.ConnectionType

class SymeToTracker(private val analytics: Analytics) {
  fun trackUpdateAvailable(connectionType: ConnectionType) = analytics.track(
    Trace.EventTrace(
      event = symeToEvent,
      params = hashMapOf<String, Any>().apply {
        validateConnectionType(connectionType)
        set(key = "charger_update_mode", value = connectionType)
      }
    )
  )

  private fun validateConnectionType(mode: ConnectionType) {
    // Every branch is Unit, so this call adds nothing to the params map and only lists the two
    // accepted values.
    when (mode) {
      ConnectionType.CLOUD -> Unit
      ConnectionType.BLUETOOTH -> Unit
    }
  }

  companion object {
    private val symeToEvent = ChargerLabel("charger_update_available")
  }
}
