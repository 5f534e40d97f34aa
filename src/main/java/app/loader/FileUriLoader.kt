package app.loader

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options
import app.loader.util.UriUtil
import java.io.File

/**
 * Maps a file [Uri] to a [File].
 */
internal class FileUriLoader : ModelLoader<Uri, File?> {

    /**
     * Returns `true` for URIs without a scheme or with the [ContentResolver.SCHEME_FILE] scheme
     * whose path is absolute.
     */
    private fun canHandle(data: Uri): Boolean {
        return !UriUtil.isSpecialUri(data) &&
            (data.scheme == null || data.scheme == ContentResolver.SCHEME_FILE) &&
            data.path.orEmpty().startsWith('/') &&
            UriUtil.getLocalPath(data) != null
    }

    /**
     * URIs that canHandle rejects map to null rather than throwing.
     */
    override fun convert(data: Uri, options: Options): File? = if (canHandle(data)) {
        if (data.scheme == ContentResolver.SCHEME_FILE) {
            // For file URIs only the path part is used, so the scheme is dropped.
            data.path?.let { File(it) }
        } else {
            // With no scheme, the whole URI string is used as the path; canHandle already required
            // it to start with '/'.
            File(data.toString())
        }
    } else
        null
}
