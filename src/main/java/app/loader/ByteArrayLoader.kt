/*
 * Wraps the byte array in a ByteBuffer that shares it rather than copying.
 */
package app.loader

import coil.request.Options
import java.nio.ByteBuffer

class ByteArrayLoader : ModelLoader<ByteArray, ByteBuffer> {

    override fun convert(data: ByteArray, options: Options): ByteBuffer {
        return ByteBuffer.wrap(data)
    }
}
