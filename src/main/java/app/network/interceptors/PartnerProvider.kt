/*
 * Maps the app's package name to a partner string, falling back to acme for any other package; it
 * is recomputed on each read.
 */
package app.network.interceptors

import android.content.Context

class PartnerProvider(private val context: Context) {
    val partner: String
        get() =
            when(context.packageName) {
                "com.globex.evchargingapp" -> "globex"
                "com.acme.initech" -> "initech"
                else -> "acme"
            }
}
