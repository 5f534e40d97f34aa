package navigation

import android.app.Activity
import android.content.Intent

fun Activity.sendIntent(intent: Intent) {
    startActivity(intent)
}

/**
 * Starts intent on top of clearTopActivity, clearing every screen above that one, so Back from
 * intent returns to clearTopActivity.
 */
fun Activity.sendIntentWithBackStack(intent: Intent, clearTopActivity: Class<*>) {
    val top = Intent(this, clearTopActivity)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    startActivities(arrayOf(top, intent))
}
