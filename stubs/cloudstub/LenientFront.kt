// Part of the cloud stand-in (CloudStub.kt). The JDK's HTTP server refuses (400) a request whose target holds
// characters that java.net.URI doesn't take ({ } [ ] | ...), which the app's JSON filter query strings carry as
// they are (OkHttp sends them so, and the real cloud takes them). This front takes the app's connections on
// loopback and hands each request on to the server with those characters percent-encoded; answers go back as
// they come.
package cloudstub

import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread

internal class LenientFront(private val target: () -> InetSocketAddress) {
    private val socket = ServerSocket(0, 50, InetAddress.getLoopbackAddress())

    val port: Int get() = socket.localPort

    fun start() {
        thread(isDaemon = true, name = "cloudstub-front") {
            while (!socket.isClosed) {
                val client = runCatching { socket.accept() }.getOrNull() ?: break
                serve(client)
            }
        }
    }

    fun stop() = socket.close()

    private fun serve(client: Socket) {
        val server = Socket(target().address, target().port)
        thread(isDaemon = true) {
            runCatching { server.getInputStream().copyTo(client.getOutputStream()) }
            runCatching { client.close() }
        }
        thread(isDaemon = true) {
            runCatching {
                val input = client.getInputStream().buffered()
                val output = server.getOutputStream()
                while (true) {
                    val head = readHead(input) ?: break
                    val lines = head.split("\r\n")
                    output.write((listOf(encodeTarget(lines[0])) + lines.drop(1)).joinToString("\r\n").toByteArray(Charsets.ISO_8859_1))
                    val length = lines.firstOrNull { it.startsWith("Content-Length:", ignoreCase = true) }
                        ?.substringAfter(':')?.trim()?.toLongOrNull() ?: 0L
                    copy(input, output, length)
                    output.flush()
                }
            }
            runCatching { server.close() }
        }
    }

    /** The request line and headers up to the blank line, or null when the client has closed. */
    private fun readHead(input: InputStream): String? {
        val head = StringBuilder()
        while (!head.endsWith("\r\n\r\n")) {
            val byte = input.read()
            if (byte < 0) return null
            head.append(byte.toChar())
        }
        return head.toString()
    }

    private fun copy(input: InputStream, output: OutputStream, length: Long) {
        var left = length
        val buffer = ByteArray(8192)
        while (left > 0) {
            val read = input.read(buffer, 0, minOf(buffer.size.toLong(), left).toInt())
            if (read < 0) break
            output.write(buffer, 0, read)
            left -= read
        }
    }

    /** "GET /v4/customers?filters={...} HTTP/1.1" with the target's characters that URI refuses as %XX. */
    private fun encodeTarget(requestLine: String): String {
        val parts = requestLine.split(' ')
        if (parts.size != 3) return requestLine
        val target = buildString {
            parts[1].forEach { if (it in "{}[]|\\^`\"<>") append("%%%02X".format(it.code)) else append(it) }
        }
        return "${parts[0]} $target ${parts[2]}"
    }
}
