/*
 * Names the boolean switches of the remote settings by key. Each key is the constant's name in
 * lower case, such as add_charger_new_flow for ADD_CHARGER_NEW_FLOW. The enum holds keys and a
 * session flag only; it holds no default values and reads nothing.
 */
package com.privorio.wallboxutils.remoteconfig

/**
 * Feature switches; each value is the key of a boolean setting.
 */
enum class FeatureFlag(val value: String, val applyFromNextSession: Boolean = false) {
    /**
     * Each of the 30 entries passes only its key, so applyFromNextSession stays at its default
     * false for all of them. A flag that should take effect only in a later session has to pass
     * true as the second argument.
     */
    ADD_CHARGER_NEW_FLOW("add_charger_new_flow"),
    ALTEVEL_MAIN_SCREEN("altevel_main_screen"),
    BRAZE_SDK_ACTIVATION("braze_sdk_activation"),
    CANCEL_HOTSPOT_UPDATE_BAPI("cancel_hotspot_update_bapi"),
    CHARGER_SUPER_PROPERTIES("charger_super_properties"),
    COMMISSIONING_BANNER("commissioning_banner"),
    CONNECTION_LOST_STATE("connection_lost_state"),
    ENABLE_CAPABILITIES("enable_capabilities"),
    ENABLE_SMART_ASSISTANCE("enable_smart_assistance"),
    ENABLE_TOU_TARIFF("enable_tou_tariff"),
    ENABLE_WELCOME_EMAIL_SCREEN("enable_welcome_email_screen"),
    ENABLE_ZOOM_CHATBOT("enable_zoom_chatbot"),
    EVMERO_PHASE_SWITCH("evmero_phase_switch"),
    FIREBASE_ANALYTICS_TRACKING("firebase_analytics_tracking"),
    IDENTIFY_AS_INSTALLER("identify_as_installer"),
    INVITE_USERS("invite_users"),
    LOAD_MANAGEMENT_BANNER("load_management_banner"),
    MANAGE_USERS("manage_users"),
    NEW_ADD_EDIT_SCHEDULE("new_add_edit_schedule"),
    OCPP_CERTIFICATE("ocpp_certificate"),
    PELVAVIO("pelvavio"),
    PRIVORIO_FLEX_BANNER("privorio_flex_banner"),
    RATING_ENABLED("rating_enabled"),
    REMOVE_PRIVORIO_CHARGER_NULLABILITY("remove_privorio_charger_nullability"),
    SAFETY_CHARGE("safety_charge"),
    SET_MAX_CHARGING_LIMIT("set_max_charging_limit"),
    SMART_CHARGING_BETA("smart_charging_beta"),
    SOCIAL_LOGIN_ENABLED("social_login_enabled"),
    SOLAR_CHARGING_BANNER("solar_charging_banner"),
    THIRD_PARTY_CONTROL("third_party_control");
}
