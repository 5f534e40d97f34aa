/*
 * Turns a raw byte array into a ByteCache by delegating to ByteCache.fromBytes.
 */
package app.codec

import app.cache.bytes.ByteCache

object BytesParser {
    fun parse(array: ByteArray): ByteCache {
        return ByteCache.fromBytes(array)
    }
}
