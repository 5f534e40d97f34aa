/*
 * Declares a shared ChargerString singleton constructed with the key "logout".
 */
package analytics2

import app.analytics.events2.ChargerString

object Logout : ChargerString("logout")
