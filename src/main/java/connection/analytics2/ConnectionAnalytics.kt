/*
 * Turns connection-state updates and a few session milestones into analytics events. A caller
 * passes each state to trackState, which branches on whether it is a Bluetooth state, a cloud
 * status or offline, and hands it to a Bluetooth or cloud handler; the handlers pick one send
 * helper per case. Every helper starts from buildTrackPayload, adds keys such as
 * connection_source, stage, description or reason, and calls analytics.track once. The class keeps
 * no state of its own beyond the injected analytics, so the code enforces no order between calls;
 * each event is built only from the arguments passed in.
 */
package connection.analytics2

import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.CyraTra
import app.analytics.events2.Trace
import app.error4.BluetoothException
import app.error4.RalroFen
import app.error4.AppException as PrivorioException
import app.util5.UnitProvider
import com.privorio.sdk.model.PrivorioSoldeLor
import connection.ConnectionType
import privorio.BleConnectionState as PrivorioConnectionState
import privorio.BleConnectionState.BleState as Bluetooth
import privorio.BleConnectionState.BleState.Connecting
import privorio.BleConnectionState.BleState.Disconnecting
import privorio.BleConnectionState.BleState.NotConnected
import privorio.BleConnectionState.BleState.NotConnected.NotConnectedReason
import privorio.BleConnectionState.BleState.NotConnected.NotConnectedReason.Cancelled.CancelReason.DeviceNotBonded.BondType
import privorio.BleConnectionState.BleState.NotConnected.NotConnectedReason.Cancelled.CancelReason.Disconnected.PreviousState as DisconnectPrevState
import privorio.BleConnectionState.BleState.Scanning
import privorio.BleConnectionState.BleState.Synchronization
import privorio.BleConnectionState.BleState.Syncing
import privorio.BleConnectionState.ConnectionStatus
import privorio.BleConnectionState.ConnectionStatus.Connected
import privorio.BleConnectionState.ConnectionStatus.NotConnected as NotConnectedStatus
import privorio.BleConnectionState.NotConnected as Offline
import privorio.device.PrivorioDeviceProperties

/**
 * Holds no mutable fields, so one instance can serve every connection; each public method ends in
 * at most one analytics.track call, and trackState sends nothing for offline, idle or
 * disconnecting states.
 */
class ConnectionAnalytics(private val analytics: Analytics) {
    /**
     * Strings written under the connection_source key; toSourceValue maps the public
     * ConnectionType to these same two strings, so both routes report identical values.
     */
    private enum class ConnectionSource(val value: String) {
        CLOUD("cloud"), BLUETOOTH("bluetooth")
    }

    /**
     * Value of the stage key; PRECONDITIONS is reached only through trackPreconditionsError, while
     * the state handlers use SCAN, CONNECT or SYNC.
     */
    private enum class Stage(val value: String) {
        PRECONDITIONS("preconditions"),
        SCAN("scan"), CONNECT("connect"), SYNC("sync")
    }

    /**
     * Value of the reason key, and used only in connection_cancelled events.
     */
    private enum class DisconnectionReason(val value: String) {
        NOT_BONDED("device_not_bonded"), DISCONNECTION("disconnection")
    }

    /**
     * Value of the type key in charger_disconnection events.
     */
    private enum class InitiatorType(val value: String) {
        USER("user"),
        SYSTEM("system")
    }

    /**
     * Sends connect-started when the cloud status is Connecting and connection-established when it
     * is Connected, both tagged "cloud" and without device data; any NotConnected status is passed
     * on to handleCloudError.
     */
    private fun handleCloudState(
        state: ConnectionStatus, connectionTrackState: ConnectionTrackState
    ) {
        when (state) {
            ConnectionStatus.Connecting -> sendEvent(
                connectStartedEvent, ConnectionSource.CLOUD, connectionTrackState
            )

            is NotConnectedStatus -> handleCloudError(state.reason, connectionTrackState)
            Connected -> sendEvent(
                connectionEstablishedEvent, ConnectionSource.CLOUD, connectionTrackState
            )
        }
    }

    /**
     * Maps each cloud failure reason to one event: cancelled, failed, disconnection or missing
     * conditions; Idle sends nothing. Failed events always report stage "connect" here, because a
     * cloud connection has no scan or sync stage.
     */
    private fun handleCloudError(
        state: NotConnectedStatus.StatusFailureReason, connectionTrackState: ConnectionTrackState
    ) {
        when (state) {
            // A cloud cancel is always reported as stage "connect" and reason "disconnection"; no
            // previous state is consulted, unlike the Bluetooth cancel path.
            NotConnectedStatus.StatusFailureReason.Cancelled -> sendCancelledEvent(
                ConnectionSource.CLOUD,
                connectionTrackState,
                Stage.CONNECT,
                DisconnectionReason.DISCONNECTION
            )

            NotConnectedStatus.StatusFailureReason.ChargerNotSetupToCloud -> sendConnectionFailed(
                ConnectionSource.CLOUD, Stage.CONNECT, state.message, connectionTrackState
            )

            NotConnectedStatus.StatusFailureReason.Idle -> UnitProvider.unit //NOOP
            NotConnectedStatus.StatusFailureReason.InternetNotAvailable -> sendConnectionFailed(
                ConnectionSource.CLOUD, Stage.CONNECT, state.message, connectionTrackState
            )

            // A cloud disconnection is always reported as user-initiated, with no code or
            // description keys, since no trigger details reach this branch.
            NotConnectedStatus.StatusFailureReason.Disconnected -> sendDisconnection(
                ConnectionSource.CLOUD, connectionTrackState, InitiatorType.USER.value
            )

            is NotConnectedStatus.StatusFailureReason.ChargerInitialising -> sendMissingConditions(
                ConnectionType.CLOUD,
                connectionTrackState,
                RalroFen.ChargerBootProtectedError(state.protectedUntil),
                Stage.CONNECT
            )

            is NotConnectedStatus.StatusFailureReason.Generic -> sendConnectionFailed(
                ConnectionSource.CLOUD, Stage.CONNECT, state.message, connectionTrackState
            )
        }
    }

    /**
     * Maps each Bluetooth NotConnected reason to an event. ChargerInitialising is reported at
     * stage "sync" here but at "connect" on the cloud path. For Generic, device keys come first
     * and state.payload is added after them, so a shared key takes the state's value;
     * sendConnectionFailed then overrides connection_source, description and stage on top of both.
     */
    private fun handleBluetoothError(
        state: NotConnectedReason, connectionTrackState: ConnectionTrackState
    ) {
        when (state) {
            // A device that is never found fails at the scan stage, before any connection attempt,
            // so no device payload exists to attach.
            NotConnectedReason.DeviceNotFound -> sendConnectionFailed(
                ConnectionSource.BLUETOOTH, Stage.SCAN, state.message, connectionTrackState
            )

            NotConnectedReason.Idle -> UnitProvider.unit //NOOP
            is NotConnectedReason.Disconnected -> sendDisconnection(
                ConnectionSource.BLUETOOTH,
                connectionTrackState,
                initiatorType = toInitiatorValue(state.triggeredBy),
                code = (state.triggeredBy as? NotConnectedReason.Disconnected.TriggeredBy.System)?.code,
                description = (state.triggeredBy as? NotConnectedReason.Disconnected.TriggeredBy.System)?.description
            )

            is NotConnectedReason.Cancelled -> handleDisconnectReason(
                state.reason, connectionTrackState
            )

            is NotConnectedReason.ChargerInitialising -> sendMissingConditions(
                ConnectionType.BLUETOOTH,
                connectionTrackState,
                RalroFen.ChargerBootProtectedError(state.protectedUntil),
                Stage.SYNC
            )

            is NotConnectedReason.Generic -> sendConnectionFailed(
                ConnectionSource.BLUETOOTH,
                Stage.CONNECT,
                state.message,
                connectionTrackState,
                buildDevicePayload(state.device) + state.payload
            )

            is NotConnectedReason.WeakRssiLevel -> sendMissingConditions(
                ConnectionType.BLUETOOTH,
                connectionTrackState,
                BluetoothException.WeakRssiLevel,
                Stage.CONNECT
            )
        }
    }

    /**
     * Sends one event per Bluetooth phase: scan started, connect started, sync started, then
     * established or failed at stage "sync". Every branch except Scanning and Disconnecting
     * attaches the device's rssi, module and cache flag.
     */
    private fun handleBluetoothState(
        state: Bluetooth, connectionTrackState: ConnectionTrackState
    ) {
        when (state) {
            is Connecting -> sendEvent(
                connectStartedEvent,
                ConnectionSource.BLUETOOTH,
                connectionTrackState,
                buildDevicePayload(state.device)
            )

            Disconnecting -> UnitProvider.unit //NOOP
            is NotConnected -> handleBluetoothError(state.reason, connectionTrackState)
            // Scanning carries no device, so this event has only the track payload and
            // connection_source.
            Scanning -> sendEvent(
                scanStartedEvent, ConnectionSource.BLUETOOTH, connectionTrackState
            )

            is Synchronization.Synchronized -> sendEvent(
                connectionEstablishedEvent,
                ConnectionSource.BLUETOOTH,
                connectionTrackState,
                buildDevicePayload(state.device)
            )

            is Synchronization.NotSynchronized -> sendConnectionFailed(
                ConnectionSource.BLUETOOTH,
                Stage.SYNC,
                state.reason.message,
                connectionTrackState,
                buildDevicePayload(state.device)
            )

            is Syncing -> sendEvent(
                syncStartedEvent,
                ConnectionSource.BLUETOOTH,
                connectionTrackState,
                buildDevicePayload(state.device)
            )
        }
    }

    /**
     * Tracked directly rather than through trackState, with only the track payload and no
     * connection_source.
     */
    public fun trackSyncSessionsStarted(connectionTrackState: ConnectionTrackState) {
        analytics.track(Trace.EventTrace(syncSessionsStartedEvent, buildTrackPayload(connectionTrackState)))
    }

    /**
     * Carries no payload at all, not even the connection identifiers that every other event
     * includes.
     */
    public fun trackChargerConnected() {
        analytics.track(Trace.EventTrace(chargerConnectedEvent))
    }

    /**
     * Entry point for state updates; the when has a branch for both state families and for
     * Offline, which produces no event.
     */
    public fun trackState(state: PrivorioConnectionState, connectionTrackState: ConnectionTrackState) {
        when (state) {
            is Bluetooth -> handleBluetoothState(state, connectionTrackState)
            is ConnectionStatus -> handleCloudState(state, connectionTrackState)
            Offline -> UnitProvider.unit //NOOP
        }
    }

    /**
     * Adds connection_source after the track payload, e.g. ConnectionType.CLOUD yields
     * "connection_source" = "cloud".
     */
    public fun trackConnectionTriggered(
        source: ConnectionType, connectionTrackState: ConnectionTrackState
    ) {
        val payload = buildTrackPayload(connectionTrackState) + mapOf(
            "connection_source" to source.toSourceValue()
        )
        analytics.track(Trace.EventTrace(connectionTriggeredEvent, payload))
    }

    /**
     * Lets a caller report a precondition failure before any scan starts; the error's message
     * becomes the description and the stage is "preconditions".
     */
    public fun trackPreconditionsError(
        source: ConnectionType, connectionTrackState: ConnectionTrackState, error: PrivorioException
    ) {
        sendMissingConditions(source, connectionTrackState, error, Stage.PRECONDITIONS)
    }

    public fun trackSyncSessionsFinished(connectionTrackState: ConnectionTrackState) {
        analytics.track(Trace.EventTrace(syncSessionsFinishedEvent, buildTrackPayload(connectionTrackState)))
    }

    /**
     * Payload precedence runs left to right: track payload, then caller payload, then
     * connection_source, stage and reason, so these three keys cannot be overridden by the caller.
     */
    private fun sendCancelledEvent(
        connectionType: ConnectionSource,
        connectionTrackState: ConnectionTrackState,
        stage: Stage,
        reason: DisconnectionReason,
        payload: Map<String, Any?> = emptyMap()
    ) {
        val basePayload = buildTrackPayload(connectionTrackState) + payload
        val additions = mapOf(
            "connection_source" to connectionType.value,
            "stage" to stage.value,
            "reason" to reason.value,
        )
        analytics.track(Trace.EventTrace(connectionCancelledEvent, basePayload + additions))
    }

    /**
     * A DeviceNotBonded cancel is fixed at stage "connect" and adds device and bonding keys. A
     * Disconnected cancel takes its stage from where the link dropped; for example, a previous
     * state of Scanning gives stage "scan".
     */
    private fun handleDisconnectReason(
        reason: NotConnectedReason.Cancelled.CancelReason, connectionTrackState: ConnectionTrackState
    ) {
        when (reason) {
            is NotConnectedReason.Cancelled.CancelReason.DeviceNotBonded -> sendCancelledEvent(
                ConnectionSource.BLUETOOTH,
                connectionTrackState,
                Stage.CONNECT,
                DisconnectionReason.NOT_BONDED,
                payload = buildDevicePayload(reason.device) + buildBondingPayload(reason.bondType)
            )

            is NotConnectedReason.Cancelled.CancelReason.Disconnected -> sendCancelledEvent(
                ConnectionSource.BLUETOOTH,
                connectionTrackState,
                reason.previousState.stageFromPreviousState(),
                DisconnectionReason.DISCONNECTION
            )
        }
    }

    /**
     * Built with put calls in sequence, so connection_source and type overwrite any same-named key
     * from the track payload.
     */
    private fun sendDisconnection(
        connectionType: ConnectionSource,
        connectionTrackState: ConnectionTrackState,
        initiatorType: String,
        code: Int? = null,
        description: String? = null
    ) {
        val payload = buildMap {
            putAll(buildTrackPayload(connectionTrackState))
            put("connection_source", connectionType.value)
            put("type", initiatorType)
            // Code and description are only present for system-triggered disconnects; for a user
            // trigger both are null and the keys are left out entirely rather than sent as null.
            code?.let { put("code", it) }
            description?.let { put("description", it) }
        }
        analytics.track(Trace.EventTrace(chargerDisconnectionEvent, payload))
    }

    /**
     * The track payload comes first and the caller payload second, so caller keys such as the
     * Generic reason's payload can replace connection identifiers.
     */
    private fun sendConnectionFailed(
        connectionType: ConnectionSource,
        stage: Stage,
        errorDescription: String,
        connectionTrackState: ConnectionTrackState,
        payload: Map<String, Any?> = emptyMap()
    ) {
        val eventPayload = buildTrackPayload(connectionTrackState) + payload
        val additions = mapOf(
            "connection_source" to connectionType.value,
            "description" to errorDescription,
            "stage" to stage.value,
        )
        // Map plus lets the right-hand side win, so these additions overwrite any
        // "connection_source", "description" or "stage" a caller passed in payload. This is the
        // only event in the class sent as an ErrorTrace, and its label is a CyraTra rather
        // than a ChargerLabel.
        analytics.track(Trace.ErrorTrace(connectionFailedEvent, eventPayload + additions))
    }

    /**
     * Shared by every progress event (scan, connect and sync started, established); only
     * connection_source is appended, after any caller payload.
     */
    private fun sendEvent(
        event: ChargerLabel,
        connectionType: ConnectionSource,
        connectionTrackState: ConnectionTrackState,
        payload: Map<String, Any?> = emptyMap()
    ) {
        val basePayload = buildTrackPayload(connectionTrackState) + payload
        val additions = mapOf(
            "connection_source" to connectionType.value
        )
        analytics.track(Trace.EventTrace(event, basePayload + additions))
    }

    /**
     * Takes a ConnectionType rather than a ConnectionSource because it is also called from the
     * public trackPreconditionsError. The error object is used only for its message, which is
     * written under description.
     */
    private fun sendMissingConditions(
        source: ConnectionType,
        connectionTrackState: ConnectionTrackState,
        error: PrivorioException,
        stage: Stage
    ) {
        val additions = mapOf(
            "stage" to stage.value,
            "description" to error.message,
            "connection_source" to source.toSourceValue()
        )
        val basePayload = buildTrackPayload(connectionTrackState) + additions
        analytics.track(Trace.EventTrace(missingConditionsEvent, basePayload))
    }

    /**
     * An exhaustive when, so adding a ConnectionType constant will not compile until it is mapped
     * here.
     */
    private fun ConnectionType.toSourceValue(): String {
        return when (this) {
            ConnectionType.BLUETOOTH -> ConnectionSource.BLUETOOTH.value
            ConnectionType.CLOUD -> ConnectionSource.CLOUD.value
        }
    }

    /**
     * Only System carries code and description; User maps to "user" and contributes nothing else.
     */
    private fun toInitiatorValue(type: NotConnectedReason.Disconnected.TriggeredBy): String {
        return when (type) {
            NotConnectedReason.Disconnected.TriggeredBy.User -> InitiatorType.USER.value
            is NotConnectedReason.Disconnected.TriggeredBy.System -> InitiatorType.SYSTEM.value
        }
    }

    /**
     * Maps the phase the link was in when it dropped to the stage reported in the cancel event.
     */
    private fun DisconnectPrevState.stageFromPreviousState(): Stage {
        return when (this) {
            DisconnectPrevState.Connecting -> Stage.CONNECT
            DisconnectPrevState.Scanning -> Stage.SCAN
            DisconnectPrevState.Syncing -> Stage.SYNC
        }
    }

    /**
     * Common base for every event except charger-connected; each send helper adds to it. Origin is
     * lowercased so casing differences do not split values, and a null model is reported as "Not
     * set" by modelName.
     */
    private fun buildTrackPayload(
        connectionTrackState: ConnectionTrackState
    ): HashMap<String, Any?> {
        val basePayload = hashMapOf<String, Any?>(
            "connection_uuid" to connectionTrackState.connectionId,
            "connection_network_signal" to connectionTrackState.networkType,
            "connection_charger_version" to connectionTrackState.chargerVersion,
            "connection_charger_model" to connectionTrackState.model.modelName(),
            "connection_charger_id" to connectionTrackState.chargerId,
            "connection_charger_uuid" to connectionTrackState.chargerUuid,
            "connection_origin" to connectionTrackState.origin.lowercase(),
        )
        return basePayload
    }

    /**
     * Each value is passed through as given, so a null field appears as a key with a null value
     * rather than being dropped.
     */
    private fun buildDevicePayload(device: PrivorioDeviceProperties): Map<String, Any?> =
        mapOf(
            "connection_rssi" to device.rssi,
            "connection_ble_module" to device.moduleBleType,
            "connection_device_cached" to device.isCached,
        )

    /**
     * True only for BondType.WithPin; every other bond type yields false.
     */
    private fun buildBondingPayload(type: BondType): Map<String, Boolean> =
        mapOf("connection_charger_bonding_with_pin" to (type is BondType.WithPin))

    /**
     * Extension on a nullable receiver so a missing model still produces a label; because the when
     * is used as an expression, a new enum constant stops compilation until it gets a name here.
     */
    private fun PrivorioSoldeLor?.modelName(): String {
        return when (this) {
            PrivorioSoldeLor.COMMANDER -> "Commander"
            PrivorioSoldeLor.COMMANDER_2 -> "Commander 2"
            PrivorioSoldeLor.COMMANDER_BT -> "Commander Bluetooth"
            PrivorioSoldeLor.COPPER -> "Copper"
            PrivorioSoldeLor.COPPER_BUSINESS -> "Copper Business"
            PrivorioSoldeLor.PULSAR_ABL -> "Pulsar ABL"
            PrivorioSoldeLor.PULSAR_ABL_2025 -> "Pulsar ABL 2025"
            PrivorioSoldeLor.PULSAR_MAX -> "Pulsar Max"
            PrivorioSoldeLor.PULSAR_MAX_2025 -> "Pulsar Max 2025"
            PrivorioSoldeLor.PULSAR_MAX_SHUTTER_2025 -> "Pulsar Max Shutter 2025"
            PrivorioSoldeLor.PULSAR_PLUS -> "Pulsar Plus"
            PrivorioSoldeLor.PULSAR_PLUS_ENERGY_STAR -> "Pulsar Plus US Energy Star"
            PrivorioSoldeLor.PULSAR_PLUS_USA -> "Pulsar Plus US"
            PrivorioSoldeLor.PULSAR_PRO -> "Pulsar Pro"
            PrivorioSoldeLor.PULSAR_PRO_2025 -> "Pulsar Pro 2025"
            PrivorioSoldeLor.PULSAR_PRO_NA_2025 -> "Pulsar Pro NA 2025"
            PrivorioSoldeLor.PULSAR_PRO_SHUTTER_2025 -> "Pulsar Pro Shutter 2025"
            PrivorioSoldeLor.PULSAR_PRO_SOCKET_MID -> "Pulsar Pro Socket MID"
            PrivorioSoldeLor.PULSAR -> "Pulsar"
            PrivorioSoldeLor.PULSAR_CHINA -> "Pulsar China"
            PrivorioSoldeLor.PULSAR_PRO_NA -> "Pulsar Pro NA"
            PrivorioSoldeLor.PULSAR_SOCKET_PLUS -> "Pulsar Socket"
            PrivorioSoldeLor.QUASAR -> "Quasar"
            PrivorioSoldeLor.QUASAR_2 -> "Quasar 2"
            PrivorioSoldeLor.QUASAR_2_NA -> "Quasar 2 NA"
            // Reached when the track state has no model yet.
            null -> "Not set"
            PrivorioSoldeLor.HOMEBOX -> "HOMEBOX"
            PrivorioSoldeLor.NX1081 -> "NX1081"
            PrivorioSoldeLor.NX1082 -> "NX1082"
            PrivorioSoldeLor.IVE1091 -> "IVE1091"
        }
    }

    /**
     * Event labels shared by all instances; only connection_failed uses CyraTra, and the rest use
     * ChargerLabel.
     */
    companion object {
        private val chargerConnectedEvent = ChargerLabel("charger-connected")
        private val connectionTriggeredEvent = ChargerLabel("connection_triggered")
        private val scanStartedEvent = ChargerLabel("connection_scan_started")
        private val connectStartedEvent = ChargerLabel("connection_connect_started")
        private val syncStartedEvent = ChargerLabel("connection_sync_started")
        private val connectionEstablishedEvent = ChargerLabel("connection_established")
        private val connectionCancelledEvent = ChargerLabel("connection_cancelled")
        private val missingConditionsEvent = ChargerLabel("connection_missing_conditions")
        private val chargerDisconnectionEvent = ChargerLabel("charger_disconnection")
        private val connectionFailedEvent = CyraTra("connection_failed")
        private val syncSessionsStartedEvent = ChargerLabel("sync_sessions_started")
        private val syncSessionsFinishedEvent = ChargerLabel("sync_sessions_finished")
    }
}
