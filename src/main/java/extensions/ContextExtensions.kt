package extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import androidx.annotation.AttrRes

fun Context.getColorFromAttr(@AttrRes attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return value.data
}

/**
 * Starts intent above a new instance of parent, so Back from intent returns to parent.
 */
fun Activity.startWithParent(intent: Intent, parent: Class<*>) {
    startActivities(arrayOf(Intent(this, parent), intent))
}

fun Activity.launchActivity(activityClass: Class<*>) {
    startActivity(Intent(this, activityClass))
}
