/*
 * Tells whether a byte string has no bytes, by its size.
 */
package app.cache.bytes

import kotlinx.io.bytestring.ByteString

public fun ByteString.isEmpty(): Boolean {
  return size == 0
}
