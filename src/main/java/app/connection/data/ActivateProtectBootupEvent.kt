/*
 * Analytics label that records the activation of boot-up protection for a charger.
 */
package app.connection.data

import app.analytics.events2.ChargerLabel

object ActivateProtectBootupEvent :
    ChargerLabel("activate_protect_bootup") {
}
