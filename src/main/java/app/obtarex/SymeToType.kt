package app.obtarex

/**
 * Enum to indicate whether an update is to be from hotspot or internal to the charger
 */
public enum class SymeToType {
    HOTSPOT,
    CHARGER_INTERNAL
}
