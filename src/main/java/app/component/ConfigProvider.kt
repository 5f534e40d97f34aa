/*
 * Hands callers the ActivityTracker object itself as the default config.
 */
package app.component

import app.lifecycle.ActivityTracker

internal class ConfigProvider {
    fun getDefaultConfig(): ActivityTracker {
        return ActivityTracker
    }
}
