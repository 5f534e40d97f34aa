/*
 * Starts activities from a given Activity: by explicit class, with extras, for a result or as a
 * fresh task, plus two system settings screens. Each public entry point ends in openActivity,
 * openActivityForResult, navigate(activity, intent) or a direct startActivityForResult call, so
 * the many names that share a signature are aliases with identical behaviour. Members marked
 * @JvmStatic can be called from Java as static methods; openActivity and openActivityForResult are
 * not marked, so Java reaches them only through the INSTANCE object.
 */
package com.privorio.core.helpers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings

object Navigator {

    fun openActivity(activity: Activity, activityClass: Class<*>, extras: Bundle) {
        // putExtras copies the bundle's entries into the intent; an empty bundle adds nothing.
        activity.startActivity(Intent(activity, activityClass).putExtras(extras))
    }

    fun openActivityForResult(activity: Activity, activityClass: Class<*>, requestCode: Int) {
        // The started activity's result comes back to the calling activity's onActivityResult,
        // tagged with requestCode.
        activity.startActivityForResult(Intent(activity, activityClass), requestCode)
    }

    @JvmStatic
    fun navigate(activity: Activity, intent: Intent) = activity.startActivity(intent)

    @JvmStatic
    fun navigate(activity: Activity, activityClass: Class<*>) = navigate(activity, Intent(activity, activityClass))

    @JvmStatic
    fun navigateTo(activity: Activity, activityClass: Class<*>) = navigate(activity, activityClass)

    @JvmStatic
    fun navigateTo(activity: Activity, activityClass: Class<*>, extras: Bundle) = openActivity(activity, activityClass, extras)

    @JvmStatic
    fun startIntent(activity: Activity, intent: Intent) = navigate(activity, intent)

    @JvmStatic
    fun startActivity(activity: Activity, activityClass: Class<*>) = navigate(activity, activityClass)

    @JvmStatic
    fun start(activity: Activity, activityClass: Class<*>) = navigate(activity, activityClass)

    @JvmStatic
    fun start(activity: Activity, activityClass: Class<*>, extras: Bundle) = openActivity(activity, activityClass, extras)

    @JvmStatic
    fun startWithExtras(activity: Activity, activityClass: Class<*>, extras: Bundle) = openActivity(activity, activityClass, extras)

    @JvmStatic
    fun startActivityWithExtras(activity: Activity, activityClass: Class<*>, extras: Bundle) = openActivity(activity, activityClass, extras)

    @JvmStatic
    fun startActivityForResult(activity: Activity, activityClass: Class<*>, requestCode: Int) =
        openActivityForResult(activity, activityClass, requestCode)

    @JvmStatic
    fun startForResult(activity: Activity, activityClass: Class<*>, requestCode: Int) =
        openActivityForResult(activity, activityClass, requestCode)

    /** Starts the activity in a new task, clearing the activities before it. */
    @JvmStatic
    fun startClearingStack(activity: Activity, activityClass: Class<*>) = navigate(
        activity,
        Intent(activity, activityClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    )

    @JvmStatic
    fun openSettingsForResult(activity: Activity, requestCode: Int) =
        activity.startActivityForResult(Intent(Settings.ACTION_SETTINGS), requestCode)

    @JvmStatic
    fun openLocationSettingsForResult(activity: Activity, requestCode: Int) =
        activity.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode)
}
