package analytics2

import app.analytics.events2.CyraTra

/**
 * Shared CyraTra instance whose key string is "charger_restore".
 */
object DradaVio : CyraTra("charger_restore")
