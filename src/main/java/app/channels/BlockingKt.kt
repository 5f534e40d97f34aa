/*
 * Adapts a ByteReadChannel into a blocking InputStream. Each read first checks whether the channel
 * is closed. It then blocks for data when the channel's read buffer is empty, and finally reads
 * from that buffer.
 */
package app.channels

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.InternalAPI
import io.ktor.utils.io.availableForRead
import io.ktor.utils.io.cancel
import java.io.InputStream
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking

@OptIn(InternalAPI::class)
fun ByteReadChannel.toInputStream(parent: Job? = null): InputStream {
  return object :
    InputStream() {
    /**
     * Returns -1 once closed, and the mask turns a signed byte into 0..255, so -1 becomes 255.
     */
    override fun read(): Int =
      when {
        isClosedForRead -> -1
        readBuffer.exhausted() -> {
          awaitData()
          when {
            isClosedForRead -> -1
            else -> readBuffer.readByte().toInt() and 0x0ff
          }
        }
        else -> readBuffer.readByte().toInt() and 0x0ff
      }

    override fun read(
      bs: ByteArray,
      off: Int,
      len: Int
    ): Int =
      when {
        isClosedForRead -> -1
        readBuffer.exhausted() -> {
          awaitData()
          // The third argument is an end index, hence the added off: with off 4, len 10 and 6
          // bytes available, the end is 10, so at most 6 bytes are read.
          val rc = readBuffer.readAtMostTo(bs, off, min(availableForRead, len) + off)
          when {
            rc >= 0 -> rc
            // A read of nothing on a channel that is still open reports 0 instead of end of
            // stream.
            !isClosedForRead -> 0
            else -> -1
          }
        }
        else -> {
          val rc = readBuffer.readAtMostTo(bs, off, min(availableForRead, len) + off)
          when {
            rc >= 0 -> rc
            !isClosedForRead -> 0
            else -> -1
          }
        }
      }

    // Blocks the calling thread until the channel has content to read.
    private fun awaitData() {
      runBlocking { awaitContent() }
    }

    override fun close() {
      cancel()
    }
  }
}
