/*
 * Declares a shared ChargerLabel singleton constructed with the key "auto_logout".
 */
package analytics2

import app.analytics.events2.ChargerLabel

object AutoLogout : ChargerLabel("auto_logout")
