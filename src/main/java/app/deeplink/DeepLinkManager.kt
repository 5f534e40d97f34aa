/*
 * Lets callers register an activity, then process its deep link.
 */
package app.deeplink

import android.app.Activity

interface DeepLinkManager {
    fun setActivity(activity: Activity)
    suspend fun handleDeepLinks()
}
