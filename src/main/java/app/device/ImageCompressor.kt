/*
 * Contract for turning encoded image bytes into compressed image bytes.
 */
package app.device

interface ImageCompressor {
    fun compress(imageData: ByteArray): ByteArray
}
