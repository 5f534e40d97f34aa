package app.cache.keys

import coil.request.Options
import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri

/**
 * Use the following rules to generate a key for [Uri]s:
 *   - For resource URIs, the full [Uri] followed by a key of the current configuration.
 *   - For other schemes, use the full [Uri].
 */
class UriCacheKeyer : CacheKeyer<Uri> {

    override fun key(data: Uri, options: Options): String {
        // Only android.resource URIs add a configuration-derived suffix, so one URI gets a
        // separate entry per configuration. Other schemes key on toString() alone.
        return when {
            // Resource
            data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE -> {
                // NOTE: Resources are mutable as they may change on config changes.
                // Here we'll construct a transformed key to ensure that we don't get an
                // invalid value from the cache.
                "$data-${options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
            }
            else -> data.toString()
        }
    }
}
