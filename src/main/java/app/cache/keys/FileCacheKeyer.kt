package app.cache.keys

import coil.request.Options
import java.io.File

/**
 * Use the following rules to generate a key for a [File]:
 *   - If [addLastModifiedToFileCacheKey] is true, use its path and last modified date.
 *   - Else, use its path.
 */
class FileCacheKeyer(
    private val addLastModifiedToFileCacheKey: Boolean,
) : CacheKeyer<File> {

    override fun key(data: File, options: Options): String {
        // lastModified makes the key change after an edit, e.g. "/a.png:1234". A missing file
        // reports 0.
        return if (addLastModifiedToFileCacheKey) "${data.path}:${data.lastModified()}" else data.path
    }
}
