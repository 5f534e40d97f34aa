/*
 * App Startup initializer that passes the startup context to ActivityTracker.register, returning
 * no value and declaring no prerequisite initializers.
 */
package com.privorio.initializers

import android.content.Context
import androidx.startup.Initializer
import app.lifecycle.ActivityTracker

class LifeCycleCallbacksBridgeInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        ActivityTracker.register(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
