package com.privorio.core.helpers

import android.app.Activity
import android.content.Intent
import android.os.Bundle

object Navigator {

    fun openActivity(activity: Activity, activityClass: Class<*>, extras: Bundle) {
        activity.startActivity(Intent(activity, activityClass).putExtras(extras))
    }

    fun openActivityForResult(activity: Activity, activityClass: Class<*>, requestCode: Int) {
        activity.startActivityForResult(Intent(activity, activityClass), requestCode)
    }
}
