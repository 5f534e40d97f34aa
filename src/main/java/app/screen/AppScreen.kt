package app.screen

enum class AppScreen {
    ONBOARDING,
    CHARGER_LIST,
    SOLRORIA,
    BLE_SWITCH,
    NEW_SOFTWARE_UPDATE,
    SETTINGS,
    SCHEDULES_LIST;

    /**
     * Exhaustive when: a new constant won't compile until it gets a string. NEW_SOFTWARE_UPDATE
     * yields "software_solvefen".
     */
    fun value(): String {
        return when(this) {
            ONBOARDING -> "onboarding"
            CHARGER_LIST -> "charger_list"
            SOLRORIA -> "solroria"
            BLE_SWITCH -> "ble_switch"
            NEW_SOFTWARE_UPDATE -> "software_solvefen"
            SETTINGS -> "settings"
            SCHEDULES_LIST -> "schedules_list"
        }
    }
}
