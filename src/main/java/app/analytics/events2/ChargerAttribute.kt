/*
 * Models one charger property for analytics as a fixed ChargerAttributeKey paired with a value.
 * Each subclass binds its key in the constructor, so a caller supplies only the value and cannot
 * pair it with the wrong key. Subclasses that wrap an enum return that enum's string through a
 * getter, so value holds only Long, String or Int.
 */
package app.analytics.events2

sealed class ChargerAttribute(val key: ChargerAttributeKey) {
    /**
     * Typed Any so the sealed parent can hold Long, String and Int values, and each subclass
     * narrows it by overriding.
     */
    abstract val value: Any

    data class ChargerId(override val value: Long) : ChargerAttribute(ChargerAttributeKey.CHARGER_ID)

    data class SoftwareVersion(override val value: String) : ChargerAttribute(ChargerAttributeKey.SOFTWARE_VERSION)

    data class ConnectionSource(override val value: String) : ChargerAttribute(ChargerAttributeKey.CONNECTION_SOURCE)

    data class ConnectionState(override val value: String) : ChargerAttribute(ChargerAttributeKey.CONNECTION_STATE)

    /**
     * The parameter type is fully qualified because this nested class shares the name
     * ConnectionType; for example, wrapping CLOUD gives key charger_connection_type with value
     * cloud.
     */
    data class ConnectionType(private val connectionTypeValue: app.analytics.events2.ConnectionType) : ChargerAttribute(ChargerAttributeKey.CONNECTION_TYPE) {
        override val value: String
            get() = connectionTypeValue.value

    }

    data class Model(private val modelValue: ProductModel) : ChargerAttribute(ChargerAttributeKey.MODEL) {
        override val value: String
            get() = modelValue.value
    }

    data class WifiSignal(override val value: Int) : ChargerAttribute(ChargerAttributeKey.WIFI_SIGNAL)

    data class MaxChargingCurrent(override val value: Int) : ChargerAttribute(ChargerAttributeKey.MAX_CHARGING_CURRENT)

    data class MaxAvailableCurrent(override val value: Int) : ChargerAttribute(ChargerAttributeKey.MAX_AVAILABLE_CURRENT)

    data class OcppStatus(private val ocppStatusValue: ConnectionStatus) : ChargerAttribute(ChargerAttributeKey.OCPP_STATUS) {
        override val value: String
            get() = ocppStatusValue.value
    }

    /**
     * Reports under POWER_SHARING_STATUS, whose string is charger_power_sharing_status, and takes
     * its value from the PairingRole's value.
     */
    data class BravaLorStatus(private val bravaLorStatusValue: PairingRole) : ChargerAttribute(ChargerAttributeKey.POWER_SHARING_STATUS) {
        override val value: String
            get() = bravaLorStatusValue.value
    }

    data class ProtocolCommunication(private val protocolCommunicationValue: ConnectivityType) : ChargerAttribute(ChargerAttributeKey.PROTOCOL_COMMUNICATION) {
        override val value: String
            get() = protocolCommunicationValue.value
    }

    data class MidStatus(private val midStatusValue: MeterStatus) : ChargerAttribute(ChargerAttributeKey.MID_STATUS) {
        override val value: String
            get() = midStatusValue.value
    }

    data class CurrentPhase(private val currentPhaseValue: app.analytics.events2.CurrentPhase) : ChargerAttribute(ChargerAttributeKey.CURRENT_PHASE) {
        override val value: String
            get() = currentPhaseValue.value
    }
}
