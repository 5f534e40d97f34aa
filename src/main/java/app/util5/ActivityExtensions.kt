/*
 * Starts activities from an Activity, either directly with optional flags or extras, or through a
 * PendingIntent from TaskStackBuilder so that given activity classes form the back stack under the
 * target.
 */
package app.util5

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import androidx.core.app.TaskStackBuilder

fun Activity.startIntent(intent: Intent) {
    startActivity(intent)
}

fun Activity.openActivity(classToOpen: Class <*>){
    // REORDER_TO_FRONT brings an existing instance of the class forward instead of stacking a new
    // one.
    startActivity(Intent(this, classToOpen).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
}

fun Activity.openActivityWithExtras(classToOpen: Class <*>, extras: Bundle){
    startActivity(Intent(this, classToOpen).putExtras(extras))
}
fun Activity.openActivityNewTask(classToOpen: Class <*>){
    val intent = Intent(
        this,
        classToOpen
    )
    // CLEAR_TASK together with NEW_TASK clears the existing task, so the opened activity becomes
    // its only entry.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    startActivity(intent)
}

fun Activity.sendIntentWithBackStack(intentToOpen: Intent, vararg classToAddToBackStack: Class <*>) {
    // Classes are added in argument order and the target last, so Back from the target walks them
    // in reverse; with no classes only the target is sent.
    val stack = TaskStackBuilder.create(this)
    for (classToAdd in classToAddToBackStack) {
        stack.addNextIntent(Intent(this, classToAdd))
    }
    stack.addNextIntent(intentToOpen)
    val pending = stack.getPendingIntent(
        0,
        PendingIntent.FLAG_IMMUTABLE or
                PendingIntent.FLAG_UPDATE_CURRENT
    )
    pending?.send()
}
fun Activity.sendActivityWithBackStack(classToOpen: Class <*>, extras: Bundle, vararg classToAddToBackStack: Class <*>) {
    val intent = Intent(this, classToOpen)
    intent.putExtras(extras)
    val stack = TaskStackBuilder.create(this)
    for (classToAdd in classToAddToBackStack ) {
        stack.addNextIntent(Intent(this, classToAdd))
    }
    stack.addNextIntent(intent)
    val pending = stack.getPendingIntent(
        0,
        PendingIntent.FLAG_IMMUTABLE or
                PendingIntent.FLAG_UPDATE_CURRENT
    )
    pending?.send()
}
