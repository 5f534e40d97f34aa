// Stand-in for the Altevel charging-point map API (app.altevel: GET mapi/v2/locations, the points inside a map area,
// and the marker images under mapmarkers/v2/), which can't be reached here: an HTTP server on loopback that answers
// from the points a test adds, narrowed by the area and the filters the request carries. The app's map is pointed
// at [url] by the debug setting `altevel.environment` (app.altevel.Environment.Custom).
package altevelstub

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import javax.imageio.ImageIO

class AltevelStub {

    /** A public charging point: [types] are location type ids (ON_STREET, PARKING, ...), [connectors] connector ids. */
    class Point(
        val id: Int,
        val latitude: Double,
        val longitude: Double,
        val name: String,
        val powerKw: Float,
        val types: Set<String> = setOf("ON_STREET"),
        val connectors: Set<String> = setOf("IEC_62196_T2"),
        val app: Boolean = false,
        val rfid: Boolean = false,
        val realtime: Boolean = false,
        val favourite: Boolean = false,
    ) {
        /** The marker image the map shows for the point: by its speed. */
        val marker: String get() = if (powerKw >= 50f) "fast" else if (powerKw >= 11f) "medium" else "slow"
    }

    private class PointDto(val id: Int, val latitude: Double, val longitude: Double, val marker: String, val name: String)

    private val points = mutableListOf<Point>()
    private val calls = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** Host URL with its trailing slash, for the `altevel.environment` setting. */
    val url: String get() = "http://${InetAddress.getLoopbackAddress().hostAddress}:${server.address.port}/"

    /** Every request as "GET /path?query", in order. */
    val received: List<String> get() = synchronized(this) { calls.toList() }

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    @Synchronized
    fun add(point: Point) = point.also { points += it }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        synchronized(this) { calls += "${exchange.requestMethod} ${exchange.requestURI}" }
        when {
            exchange.requestMethod == "GET" && path == "/mapi/v2/locations" -> {
                val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }
                    .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
                val loggedIn = exchange.requestHeaders.getFirst("X-Em-Oidc-Accesstoken") != null
                val found = synchronized(this) { points.filter { matches(it, query, loggedIn) } }
                send(exchange, 200, "application/json", Gson().toJson(found.map { PointDto(it.id, it.latitude, it.longitude, it.marker, it.name) }).toByteArray())
            }
            exchange.requestMethod == "GET" && path.startsWith("/mapmarkers/v2/") -> {
                // "<width>x<height>/<marker>.png": the marker drawn at that size, one colour per marker.
                val size = path.removePrefix("/mapmarkers/v2/").substringBefore("/").split("x").mapNotNull { it.toIntOrNull() }
                val marker = path.substringAfterLast("/").removeSuffix(".png")
                val colour = when (marker) { "fast" -> 0xFFD32F2F; "medium" -> 0xFFF57C00; "slow" -> 0xFF388E3C; else -> null }
                if (size.size != 2 || colour == null) return send(exchange, 404, "text/plain", ByteArray(0))
                val image = BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_ARGB)
                for (x in 0 until size[0]) for (y in 0 until size[1]) image.setRGB(x, y, colour.toInt())
                send(exchange, 200, "image/png", ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray())
            }
            else -> send(exchange, 404, "text/plain", ByteArray(0))
        }
    }

    /** Inside the area (latSW..latNE, lngSW..lngNE) and, where the request filters, of its types, connectors and flags. */
    private fun matches(point: Point, query: Map<String, String>, loggedIn: Boolean): Boolean {
        val latSW = query["latSW"]?.toDoubleOrNull() ?: return false
        val latNE = query["latNE"]?.toDoubleOrNull() ?: return false
        val lngSW = query["lngSW"]?.toDoubleOrNull() ?: return false
        val lngNE = query["lngNE"]?.toDoubleOrNull() ?: return false
        if (point.latitude !in latSW..latNE) return false
        // An area across the antimeridian has its south-west longitude east of its north-east one.
        val inLongitude = if (lngSW <= lngNE) point.longitude in lngSW..lngNE else point.longitude >= lngSW || point.longitude <= lngNE
        if (!inLongitude) return false
        query["types"]?.split(",")?.let { types -> if (types.none { it in point.types }) return false }
        query["connectors"]?.split(",")?.let { ids -> if (ids.none { it in point.connectors }) return false }
        query["power"]?.toFloatOrNull()?.let { if (point.powerKw < it) return false }
        if (query["app"] == "true" && !point.app) return false
        if (query["rfid"] == "true" && !point.rfid) return false
        if (query["realtime"] == "true" && !point.realtime) return false
        // Favourites belong to a signed-in Altevel user.
        if (query["favorites"] == "true" && !(loggedIn && point.favourite)) return false
        return true
    }

    private fun send(exchange: HttpExchange, code: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) exchange.responseBody.use { it.write(body) }
    }
}
