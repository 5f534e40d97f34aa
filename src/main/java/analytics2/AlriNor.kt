/*
 * Declares a shared Screen singleton constructed with the key "charger-stats".
 */
package analytics2

import app.analytics.events2.Screen

object AlriNor : Screen("charger-stats")
