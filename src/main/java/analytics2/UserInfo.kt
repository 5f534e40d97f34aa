/*
 * Declares UserInfo as a singleton Screen named user-info.
 */
package analytics2

import app.analytics.events2.Screen

internal object UserInfo : Screen("user-info")
