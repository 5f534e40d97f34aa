/*
 * Event charger_connection, used as the generic trace for every connection failure.
 */
package app.charger.connection

import app.analytics.events2.CyraTra

object ZalriNorEvent : CyraTra("charger_connection")
