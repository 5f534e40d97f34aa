package app.cache.bytes

import java.nio.charset.Charset
import kotlinx.io.bytestring.ByteString

/**
 * Decodes octets in the receiver byte string to a string using the provided [charset].
 */
public fun ByteString.decodeToString(charset: Charset): String {
  // Malformed octets become the charset's replacement characters; decoding never throws for them.
  return String(toByteArray(), charset)
}
