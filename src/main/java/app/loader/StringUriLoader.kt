package app.loader

import android.net.Uri
import coil.request.Options

/**
 * Parses a `String` into a [Uri].
 */
internal class StringUriLoader : ModelLoader<String, Uri> {

    /**
     * Uri.parse does not validate, so malformed strings still yield a Uri.
     */
    override fun convert(data: String, options: Options): Uri = Uri.parse(data)
}
