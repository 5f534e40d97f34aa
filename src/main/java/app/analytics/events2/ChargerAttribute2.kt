/*
 * Keys for charger properties, each with the string that is sent.
 */
package app.analytics.events2

enum class ChargerAttribute2(val value: String) {

    EVVATIX("evvatix"),
    CHARGER_ACTIVE_FEATURE("charger_active_feature");

}
