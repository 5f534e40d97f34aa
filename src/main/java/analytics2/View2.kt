/*
 * Declares a shared Screen singleton constructed with the capitalised key "View".
 */
package analytics2

import app.analytics.events2.Screen

object View2 : Screen("View")
