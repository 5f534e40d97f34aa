/*
 * Wraps an OkHttp response body so that reads pass through a ForwardingSource, while content
 * length and type come straight from the wrapped body.
 */
package app.softwareupdate.remote

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

class WrappedResponseBody(private val responseBody: ResponseBody) : ResponseBody() {
    override fun source(): BufferedSource {
        // Each call wraps the inner body's current source and buffers it.
        return wrapSource(responseBody.source()).buffer()
    }

    private fun wrapSource(source: BufferedSource): Source {
        return WrappedSource(source)
    }

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    class WrappedSource(source: BufferedSource) : ForwardingSource(source) {
        /**
         * Passes the read straight through, returning the byte count or -1 at the end.
         */
        override fun read(sink: Buffer, byteCount: Long): Long {
            return super.read(sink, byteCount)
        }
    }

}
