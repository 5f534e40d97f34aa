/*
 * Starts an activity from any context, by its class or with a prepared intent.
 */
package navigation

import android.content.Context
import android.content.Intent

fun launchActivity(context: Context, activityClass: Class<*>) {
    context.startActivity(Intent(context, activityClass))
}

fun launchActivity(context: Context, intent: Intent) {
    context.startActivity(intent)
}
