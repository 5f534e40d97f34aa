package app.update.analytics

/**
 * values match mapSymeToMethod output, so both report charger_update_mode alike.
 */
enum class UpdateMethod(val value: String) {
	SOFTWARE_HOTSPOT("softwareHotspot"),
	SOFTWARE_CLOUD("softwareCloud")
}
