/*
 * Declares a shared Screen singleton constructed with the key "alert".
 */
package analytics2

import app.analytics.events2.Screen

object Alert : Screen("alert")
