/*
 * Declares a shared ChargerLabel singleton constructed with the key "logout".
 */
package analytics2

import app.analytics.events2.ChargerLabel

object LogoutClick : ChargerLabel("logout")
