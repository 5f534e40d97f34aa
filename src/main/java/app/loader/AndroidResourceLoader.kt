/*
 * Rewrites android.resource URIs that name a resource by type and name into ones that name it by
 * numeric id, looked up in the target package's resources; any other URI maps to null.
 */
package app.loader

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options

class AndroidResourceLoader : ModelLoader<Uri, Uri?> {

    /**
     * Returns `true` for URIs of the form `android.resource://package/type/name`.
     */
    private fun isAndroidResourceUri(data: Uri): Boolean {
        if (data.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE ||
            data.authority.isNullOrBlank() ||
            data.pathSegments.size != 2
        ) return false

        return true
    }

    override fun convert(data: Uri, options: Options): Uri? = if (!isAndroidResourceUri(data)) {
        null
    } else {
        val pkg = (data.authority ?: "")
        val packageResources = options.context.packageManager.getResourcesForApplication(pkg)
        val type = data.pathSegments[0]
        val name = data.pathSegments[1]
        val id = packageResources.getIdentifier(name, type, pkg)
        // getIdentifier returns 0 when nothing matches, so check throws IllegalStateException
        // instead of building a URI with id 0.
        check(id != 0) { "Invalid android.resource URI: $data" }

        Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$pkg/$id")
    }
}
