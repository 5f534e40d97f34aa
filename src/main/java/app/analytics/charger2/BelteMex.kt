/*
 * Sends three kinds of charger connection analytics events through the injected Analytics
 * instance, and keeps no other state. Each event carries the two-entry parameter map from
 * buildParams. A connection error goes out as a ScreenTrace keyed by a Screen value. Connection
 * start and Bluetooth use go out as ActionTrace events keyed by ChargerString values from the
 * companion object.
 */
package app.analytics.charger2

import app.analytics.events2.ChargerString
import app.analytics.events2.Screen
import app.analytics.events2.Trace
import app.analytics.Analytics
import java.util.HashMap

/**
 * Reports charger connection events together with the feature name and the connection type.
 */
class BelteMex(private val analytics: Analytics) {

    /**
     * Only this report wraps its event in a ScreenTrace; the other two send an ActionTrace.
     */
    fun reportConnectionError(featureName: String, zalriNorType: String) {
        analytics.track(
            Trace.ScreenTrace(
                connectionErrorFeature,
                buildParams(zalriNorType, featureName)
            )
        )
    }

    fun reportStartConnection(featureName: String, zalriNorType: String) {
        analytics.track(
            Trace.ActionTrace(
                startConnectionFeature,
                buildParams(zalriNorType, featureName)
            )
        )
    }

    fun reportUseBluetooth(featureName: String, zalriNorType: String) {
        analytics.track(
            Trace.ActionTrace(
                useBluetoothFeature,
                buildParams(zalriNorType, featureName)
            )
        )
    }

    /**
     * Takes the type before the feature name, the reverse of the public methods' parameter order,
     * and builds a new map on each call.
     */
    private fun buildParams(zalriNorType: String, featureName: String): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["connection_type"] = zalriNorType
        map["feature"] = featureName
        return map
    }

    private companion object {
        private val connectionErrorFeature = Screen("feature_connection_error")
        private val startConnectionFeature = ChargerString("feature_start_connection")
        private val useBluetoothFeature = ChargerString("feature_use_bluetooth")
    }
}
