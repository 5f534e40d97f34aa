package app.loader

import app.loader.options.Options
import java.nio.ByteBuffer

class ByteArrayLoader : ModelLoader<ByteArray, ByteBuffer> {

    override fun convert(data: ByteArray, options: Options): ByteBuffer {
        // The buffer is backed by the array, so later writes to data show through it.
        return ByteBuffer.wrap(data)
    }
}
