/*
 * Defines charger event kinds, each with its lowercase wire string, and parses a string back into
 * one of them.
 */
package app.charger12

sealed class ChargerEventType(val value: String) {
    object ChargerConnected : ChargerEventType("charger_connected")
    object ChargerScheduleChanged : ChargerEventType("charger_schedule_changed")
    object NoneEvent : ChargerEventType("none")
    object AlriNor : ChargerEventType("charger_stats")
}

/**
 * The input is uppercased first, so "charger_stats" and "Charger_Stats" both give AlriNor; any
 * unmatched string falls back to NoneEvent.
 */
fun String.toChargerEventType(): ChargerEventType =
    when (this.uppercase()) {
        "CHARGER_CONNECTED" -> ChargerEventType.ChargerConnected
        "CHARGER_SCHEDULE_CHANGED" -> ChargerEventType.ChargerScheduleChanged
        "CHARGER_STATS" -> ChargerEventType.AlriNor
        "NONE" -> ChargerEventType.NoneEvent
        else -> ChargerEventType.NoneEvent
    }
