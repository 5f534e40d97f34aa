/*
 * Starts an activity from a Context, both as an extension and as a plain function.
 */
package util

import android.content.Context
import android.content.Intent

/**
 * Calls startActivity directly, so it throws whatever startActivity throws.
 */
fun Context.startIntent(intent: Intent) = startActivity(intent)

/**
 * On the JVM both functions would be startIntent(Context, Intent), so this one gets another JVM
 * name.
 */
@JvmName("startIntentFrom")
fun startIntent(context: Context, intent: Intent) = context.startActivity(intent)
