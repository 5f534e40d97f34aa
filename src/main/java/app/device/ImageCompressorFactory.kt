/*
 * Returns a new JpegImageCompressor instance on each create call.
 */
package app.device

internal object ImageCompressorFactory {
    fun create(): ImageCompressor = JpegImageCompressor()
}
