/*
 * Lists remote config entries as enum constants, each holding in value the string key that
 * identifies it.
 */
package com.privorio.wallboxutils.remoteconfig

/**
 * applyFromNextSession defaults to false, and none of the constants below passes it, so every
 * entry keeps false.
 */
enum class RemoteConfigKey(val value: String, val applyFromNextSession: Boolean = false) {
    LATEST_APP_VERSION("android_privorio_latest_app_version"),
    MIN_APP_VERSION_REQUIRED("android_privorio_min_app_version_required"),
    PIN_CODE("debug_security_code"),

    OCPP_REMOTE_CONFIG("V20221205_OCPPDropdownOptions"),


    SYNC_BAPI_TIMEOUT_IN_SECONDS("V20230515_SyncBapiTimeoutInSeconds"),
    ELECTRICAL_CONFIG("V20230803_ZenroRex"),
    SW_UPDATE_CONFLICTING_VERSIONS("V20230830_SWUpdateConflictingVersions"),
    BACKUP_POWER_DRASATEC("V20240311_PrineNixDrasatec"),
    QUASAR2_PEEK_ENERGY_COST("V20240318_Quasar2PeakEnergyCost"),
    START_STOP_ACTION_CLOUD_TIMEOUT("V20240402_StartStopActionCloudTimeout"),
    START_STOP_ACTION_BT_TIMEOUT("V20240402_StartStopActionBluetoothTimeout"),
    IDENTIFY_AS_INSTALLER_ADD_CHARGER_ATTEMPT_DAYS("V20240910_PritaRexQuabeTecAttemptDays"),
    IDENTIFY_AS_INSTALLER_ADD_CHARGER_ATTEMPT("V20240910_PritaRexQuabeTecAttempts"),
    PRIVORIO_FLEX_PROGRAM_DISMISS_VALID_DAYS("V20241029_SWPrivorioFlexWaiting"),
    CHAT_BOT_URL("V20241114_ChatbotURL"),
    SUGGESTED_SCHEDULES("V20241121_SuggestedSchedules"),
    SMART_CHARGING_BETA_WAITING_DAYS("V20250707_TormeVikBetaWaitingDays"),
    SERVICE_INFO("service_info"),
    /**
     * The semicolon closes the constant list, so any properties or functions added to this enum
     * must follow it.
     */
    ;
}
