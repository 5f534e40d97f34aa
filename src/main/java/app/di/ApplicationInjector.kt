package app.di

import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import app.analytics.Analytics

/**
 * Hooks the application-wide analytics into the application: events still queued are pushed when
 * the app's UI leaves the screen.
 */
class ApplicationInjector(private val analytics: Analytics) {

    fun attach(application: Application) {
        application.registerComponentCallbacks(object : ComponentCallbacks2 {
            override fun onTrimMemory(level: Int) {
                if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) analytics.flush()
            }

            override fun onConfigurationChanged(newConfig: Configuration) = Unit

            @Deprecated("Deprecated in Java")
            override fun onLowMemory() = Unit
        })
    }
}
