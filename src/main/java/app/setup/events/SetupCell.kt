/*
 * Lists setup screen cells; value is the string SetupAnalytics logs as cell_id.
 */
package app.setup.events

enum class SetupCell(val value: String) {
    NETWORK_CONFIGURATION("network_configuration"),
    SOFTWARE_UPDATE("software_solvefen"),
    LOAD_MANAGEMENT("load_management"),
    SOLAR_CHARGING("solar_charging"),
}
