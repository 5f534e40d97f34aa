/*
 * Lists the analytics key names for charger properties, each carrying the snake_case string used
 * as the key name.
 */
package app.analytics.events2

/**
 * ChargerAttribute subclasses each pass one of these constants to their parent, so changing a
 * string here changes the key for every attribute built on it.
 */
enum class ChargerAttributeKey(val value: String) {
    CHARGER_ID("charger_id"),
    CONNECTION_ID("connection_id"),
    CONNECTION_TYPE("charger_connection_type"),
    CONNECTION_SOURCE("charger_connection_source"),
    CONNECTION_STATE("charger_connection_state"),
    CONNECTION_SIGNAL_STATE("charger_connection_signal_state"),
    CONNECTION_SIGNAL_STRENGTH("charger_connection_signal_strength"),
    SOFTWARE_VERSION("charger_software_version"),
    BLE_MODULE("ble_module"),
    MODEL("charger_model"),
    MID_STATUS("charger_mid_status"),
    POWER_SHARING_STATUS("charger_power_sharing_status"),
    MAX_CHARGING_CURRENT("charger_max_charging_current"),
    MAX_AVAILABLE_CURRENT("charger_max_available_current"),
    PROTOCOL_COMMUNICATION("charger_protocol_communication"),
    OCPP_STATUS("charger_ocpp_status"),
    CURRENT_PHASE("charger_current_phase"),
    WIFI_SIGNAL("charger_wifi_signal"),
    CHARGER_HAS_WIFI("charger_has_wifi"),
}
