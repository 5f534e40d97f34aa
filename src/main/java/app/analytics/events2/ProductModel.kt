/*
 * Charger models, each mapped to a human-readable name used as its reported value. The value is
 * not built from the constant name: for example, PULSAR_PLUS_ENERGY_STAR maps to "Pulsar Plus US
 * Energy Star", and PULSAR_SOCKET_PLUS maps to "Pulsar Socket". Code that turns a received string
 * back into a model must compare against value, not name.
 */
package app.analytics.events2

enum class ProductModel(val value: String) {
    COPPER_BUSINESS("Copper Business"),
    PULSAR("Pulsar"),
    PULSAR_CHINA("Pulsar China"),
    PULSAR_PLUS("Pulsar Plus"),
    PULSAR_SOCKET_PLUS("Pulsar Socket"),
    PULSAR_PLUS_US("Pulsar Plus US"),
    PULSAR_PLUS_ENERGY_STAR("Pulsar Plus US Energy Star"),
    PULSAR_PRO("Pulsar Pro"),
    PULSAR_PRO_NA("Pulsar Pro NA"),
    PULSAR_ABL("Pulsar ABL"),
    PULSAR_MAX("Pulsar Max"),
    PULSAR_ABL_2025("Pulsar ABL 2025"),
    PULSAR_PRO_2025("Pulsar Pro 2025"),
    PULSAR_PRO_SHUTTER_2025("Pulsar Pro Shutter 2025"),
    PULSAR_MAX_2025("Pulsar Max 2025"),
    PULSAR_MAX_SHUTTER_2025("Pulsar Max Shutter 2025"),
    COMMANDER_2("Commander 2"),
    QUASAR("Quasar"),
    QUASAR_2("Quasar 2"),
    QUASAR_2_NA("Quasar 2 NA"),
    COPPER("Copper"),
    COMMANDER("Commander"),
    COMMANDER_BLUETOOTH("Commander Bluetooth"),
    PULSAR_PRO_SOCKET_MID("Pulsar Pro Socket MID"),
    PULSAR_PRO_NA_2025("Pulsar Pro NA 2025"),
    /**
     * Like UNKNOWN in the other status enums, this value is lowercase.
     */
    UNKNOWN("unknown")
}
