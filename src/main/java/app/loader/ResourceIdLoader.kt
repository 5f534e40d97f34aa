package app.loader

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import coil.request.Options

/**
 * Maps an Int resource id to an `android.resource` [Uri] in the app's own package.
 */
class ResourceIdLoader : ModelLoader<Int, Uri?> {

    /**
     * Returns `true` if [data] names a resource known to this context's [Resources].
     */
    private fun Context.isValidResource(data: Int): Boolean = try {
        // An unknown id throws NotFoundException, which the catch below turns into false.
        resources.getResourceEntryName(data) != null
    } catch (e: Resources.NotFoundException) {
        false
    }

    override fun convert(data: Int, options: Options): Uri? = if (!options.context.isValidResource(data))
        null
    else
        Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${options.context.packageName}/$data")
}
