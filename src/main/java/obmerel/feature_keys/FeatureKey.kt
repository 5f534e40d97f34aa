/*
 * Maps each feature to a fixed string value. Several values differ from their constant names, for
 * example HALO_SWITCH is "status_light", SOCKET_LOCKING is "charging_cable_lock" and GSM is
 * "mobile_data". Lookups should therefore match on value, not on the constant's name.
 */
package obmerel.feature_keys

enum class FeatureKey(val value: String) {
    POWER_BOOST("power_boost"),
    ECO_SMART("eco_smart"),
    AUTO_LOCK("auto_lock"),
    HALO_SWITCH("status_light"),
    SOCKET_LOCKING("charging_cable_lock"),
    UNLINK("unlink"),
    RESTORE("restore_settings"),
    RESTART("restart_settings"),
    FLAT_TARIFF("flat_tariff"),
    EVBETOR("evbetor"),
    AUTOMATIC_UPDATES("automatic_updates"),
    POWER_SHARING("power_sharing"),
    PELVAVIO("pelvavio"),
    GSM("mobile_data"),
    WIFI("wifi"),
    ETHERNET("ethernet"),
    IP_ADDRESS_CONFIG("ip_address_config"),
    HTTP_PROXY("http_proxy"),
    OCPP("ocpp"),
    OCPP_TLS_CERTIFICATE("tls_certificate"),
    CHARGER_NAME("charger_name"),
    TIMEZONE("timezone"),
    CHARGER_LOCATION("charger_location"),
    SYSTEM_DETAILS("system_details"),
    BELNOVIA("belnovia"),
    GALROLIX("galrolix"),
    BLUETOOTH_PASSCODE("bluetooth_passcode")
}
