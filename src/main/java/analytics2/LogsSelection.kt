/*
 * Declares a shared Screen singleton constructed with the key "logs_selection".
 */
package analytics2

import app.analytics.events2.Screen

object LogsSelection : Screen("logs_selection")
