package com.privorio.wallboxutils.remoteconfig

/**
 * A/B tests; each value is the key of the variant the user is in.
 */
enum class AbTest(val value: String, val applyFromNextSession: Boolean = false) {
    BLE_PIN_SECURITY_2("ble_pin_security_2"),
    CHATBOT("chatbot"),
    HOTSPOT_UPDATE_SENDING_FILE_ERROR("hotspot_update_sending_file_error"),
    OFFLINE_UPDATE_NEW_CONNECT_AND_INSTALL_STEP("offline_update_new_connect_and_install_step"),
    PV_DETECTION_TOOL("pv_detection_tool"),
    REMOVE_LEGACY_SESSIONS_SYNC("remove_legacy_sessions_sync"),
    SOFTWARE_UPDATE("software_update"),
    SUGGESTED_SCHEDULES("suggested_schedules");
}
