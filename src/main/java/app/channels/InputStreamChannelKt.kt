/*
 * Wraps an InputStream as a kotlinx-io source and hands it, with a coroutine context, to
 * InputChannel. toByteArrayReadChannel defaults that context to Dispatchers.IO.
 */
package app.channels

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.pool.ByteArrayPool
import io.ktor.utils.io.pool.ObjectPool
import java.io.InputStream
import java.nio.ByteBuffer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.io.asSource

fun InputStream.toByteArrayReadChannel(
  context: CoroutineContext = Dispatchers.IO,
  pool: ObjectPool<ByteArray> = ByteArrayPool
): ByteReadChannel {
  return InputChannel(this.asSource(), context)
}

fun InputStream.toByteBufferReadChannel(
  context: CoroutineContext,
  pool: ObjectPool<ByteBuffer>
): ByteReadChannel {
  return InputChannel(this.asSource(), context)
}
