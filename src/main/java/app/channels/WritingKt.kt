/*
 * Copies bytes from a ByteReadChannel into an OutputStream until the channel closes or limit bytes
 * are written, and returns the count.
 */
package app.channels

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.InternalAPI
import java.io.OutputStream
import kotlinx.io.InternalIoApi
import kotlinx.io.readTo

@OptIn(InternalAPI::class, InternalIoApi::class)
suspend fun ByteReadChannel.copyTo(out: OutputStream, limit: Long = Long.MAX_VALUE): Long {
  var flushed = 0L

  require(limit >= 0L) { "Limit shouldn't be negative: $limit" }

  while (!isClosedForRead && flushed < limit) {
    if (readBuffer.exhausted()) {
      awaitContent()
    }

    // Caps the chunk at the remaining limit; for example, 8 buffered, limit 5 and 0 flushed give
    // 5, which ends the loop.
    val count = minOf(readBuffer.buffer.size, limit - flushed)
    flushed += count
    readBuffer.buffer.readTo(out, count)
  }

  return flushed
}
