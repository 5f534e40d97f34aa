/*
 * Turns connection outcomes into analytics traces, using two different enums. trackConnected takes
 * PrivorioConnection, which has a NONE case, while trackConnectionFailed takes ConnectionChannel,
 * which has only Bluetooth and cloud. A failure always yields two traces: a generic one first,
 * then a channel-specific one. Success and disconnect each yield at most one trace.
 */
package app.charger.connection

import app.analytics.events2.Trace
import app.util5.noOp
import app.error.ApiError as SdkError
import app.util4.register
import com.privorio.sdk.model.PrivorioConnection
import sdk.core.ChargerSdk as PrivorioChargerSdk
import privorio.ConnectionChannel

/**
 * Holds no state. Each send builds a trace and registers it at once. Common and error parameters
 * are read from PrivorioChargerSdk at send time.
 */
internal object ConnectionAnalytics {

    private fun sendBluetoothConnected() {
        Trace.EventTrace(
            event = BleConnectionEstablishedEvent,
            params = PrivorioChargerSdk.instance.requireSdkCore().analytics.commonParams(),
        ).register()
    }

    /**
     * Only the error description reaches these parameters. The error code appears only in the
     * generic failure trace.
     */
    private fun sendBluetoothFailed(error: SdkError) {
        Trace.ErrorTrace(
            error = BleConnectionFailedEvent,
            params = PrivorioChargerSdk.instance.requireSdkCore().analytics
                .errorParams(error.description),
        ).register()
    }

    private fun sendCloudConnected() {
        Trace.EventTrace(
            event = CloudConnectionEstablishedEvent,
            params = PrivorioChargerSdk.instance.requireSdkCore().analytics.commonParams(),
        ).register()
    }

    private fun sendCloudFailed(error: SdkError) {
        Trace.ErrorTrace(
            error = CloudConnectionFailedEvent,
            params = PrivorioChargerSdk.instance.requireSdkCore().analytics
                .errorParams(error.description),
        ).register()
    }

    fun trackConnected(connectionType: PrivorioConnection) {
        when (connectionType) {
            PrivorioConnection.BLUETOOTH -> {
                sendBluetoothConnected()
            }
            PrivorioConnection.CLOUD -> {
                sendCloudConnected()
            }
            // No trace is sent when there is no connection type.
            PrivorioConnection.NONE -> noOp()
        }
    }

    fun trackConnectionFailed(error: SdkError, connectionType: ConnectionChannel) {
        // This generic failure trace builds its own parameters instead of using commonParams. For
        // example, BLUETOOTH is sent as connection_type bluetooth.
        Trace.ErrorTrace(
            error = ZalriNorEvent,
            params = hashMapOf(
                "connection_type" to connectionType.name.lowercase(),
                "error_code" to error.code,
                "error_description" to error.description,
            ),
        ).register()

        when (connectionType) {
            ConnectionChannel.BLUETOOTH -> {
                sendBluetoothFailed(error)
            }
            ConnectionChannel.CLOUD -> {
                sendCloudFailed(error)
            }
        }
    }

    /**
     * No params argument is passed here, unlike the other event traces.
     */
    fun trackDisconnected() {
        Trace.EventTrace(event = ChargerDisconnectedEvent).register()
    }
}
