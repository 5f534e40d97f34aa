package analytics2

import app.analytics.events2.CyraTra

/**
 * Shared CyraTra instance whose key string is "charger_version_info".
 */
object ChargerVersionInfo : CyraTra("charger_version_info")
