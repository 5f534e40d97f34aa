/*
 * Bundles the settings needed to build one API client for one host.
 */
package app.sdk.config

import android.content.Context
import app.analytics.Analytics

internal class SdkConfig(
    val context: Context,
    val partner: String,
    val host: String,
    val enableLogs: Boolean,
    val analytics: Analytics
)
