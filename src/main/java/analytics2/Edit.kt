/*
 * Declares a shared Screen singleton constructed with the capitalised key "Edit".
 */
package analytics2

import app.analytics.events2.Screen

object Edit : Screen("Edit")
