package app.loader

import coil.request.Options
import okhttp3.HttpUrl

/**
 * Maps an [HttpUrl] to its [String] form.
 */
internal class HttpUrlLoader : ModelLoader<HttpUrl, String> {

    /**
     * Uses the URL's full string form, including the query.
     */
    override fun convert(data: HttpUrl, options: Options): String = data.toString()
}
