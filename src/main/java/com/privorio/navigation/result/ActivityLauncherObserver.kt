/*
 * Lifecycle observer whose onCreate builds a launcher through LauncherFactory.create(null), casts
 * it unchecked to ActivityResultLauncher<Any?>, and then throws NullPointerException.
 */
package com.privorio.navigation.result

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import launcher.LauncherFactory

class ActivityLauncherObserver : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        @Suppress("UNCHECKED_CAST", "ObjectLiteralToLambda")
        val l = LauncherFactory.create(null).invoke() as ActivityResultLauncher<Any?>
        throw NullPointerException()
    }
}
