// Stand-in for the maps module of Google Play services, which the served Maps SDK (play-services-maps:
// SupportMapFragment, GoogleMap, CameraUpdateFactory, BitmapDescriptorFactory) loads from the Play services app at
// run time, and which isn't on this machine. It keeps a map's state as the module would: the camera (moved and
// animated by camera updates, kept within the zoom preferences), the area on screen (Web Mercator, 256 dp tiles, from
// the camera and the map view's size), the markers added and what is set on them, and the listeners, which it calls
// when the camera comes to rest or a marker is clicked ([click]). It draws no tiles. The SDK keeps the module it
// loaded from Play services as its creator (maps.internal.zzcc's zzc); a test sets [creator] there.
package googlemaps

import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzah as MarkerDelegate
import com.google.android.gms.internal.maps.zzi as BitmapDescriptorFactoryDelegate
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.IMapFragmentDelegate
import com.google.android.gms.maps.internal.IProjectionDelegate
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.internal.zzf as Creator
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.VisibleRegion
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.tan

object MapsService {

    /** The maps made for the app's map fragments, newest last. */
    val maps: MutableList<StandInMap> = mutableListOf()

    /** Play services' creator of the maps module's parts. */
    val creator: Creator = proxy(Creator::class.java) { method, args ->
        when (method.name) {
            "zzd" -> 2 // the renderer: the latest
            "zze" -> cameraUpdates
            "zzf" -> StandInMap().also { maps += it }.fragment
            "zzj" -> bitmaps
            else -> null
        }
    }

    /** A camera update: what it makes of [map]'s camera. */
    fun interface CameraChange {
        fun apply(map: StandInMap): CameraPosition
    }

    private val cameraUpdates = proxy(ICameraUpdateFactoryDelegate::class.java) { method, args ->
        val a = args.orEmpty()
        ObjectWrapper.wrap(when (method.name) {
            "newCameraPosition" -> CameraChange { a[0] as CameraPosition }
            "newLatLng" -> CameraChange { it.camera(target = a[0] as LatLng) }
            "newLatLngZoom" -> CameraChange { it.camera(target = a[0] as LatLng, zoom = a[1] as Float) }
            "newLatLngBounds" -> CameraChange { it.fit(a[0] as LatLngBounds, it.width, it.height, a[1] as Int) }
            "newLatLngBoundsWithSize" -> CameraChange { it.fit(a[0] as LatLngBounds, a[1] as Int, a[2] as Int, a[3] as Int) }
            "scrollBy" -> CameraChange { it.camera(target = it.fromScreen(it.width / 2.0 + (a[0] as Float), it.height / 2.0 + (a[1] as Float))) }
            "zoomBy", "zoomByWithFocus" -> CameraChange { it.camera(zoom = it.cameraPosition.zoom + a[0] as Float) }
            "zoomIn" -> CameraChange { it.camera(zoom = it.cameraPosition.zoom + 1) }
            "zoomOut" -> CameraChange { it.camera(zoom = it.cameraPosition.zoom - 1) }
            "zoomTo" -> CameraChange { it.camera(zoom = a[0] as Float) }
            else -> return@proxy null
        })
    }

    /** A marker icon is kept as what it was made from: a Bitmap, an asset/file/path name, a resource id, "default"... */
    private val bitmaps = proxy(BitmapDescriptorFactoryDelegate::class.java) { method, args ->
        ObjectWrapper.wrap(args?.firstOrNull() ?: "default")
    }

    /** One map: its fragment's delegate, the map's delegate and its state. */
    class StandInMap {
        private val main = Handler(Looper.getMainLooper())
        private var view: View? = null
        private var minZoom = 2f
        private var maxZoom = 21f
        private var cameraIdle: Any? = null
        private var markerClick: Any? = null
        private var nextMarker = 0

        var cameraPosition: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f, 0f, 0f)
            private set
        var mapType = 1
            private set
        var myLocationEnabled = false
            private set

        /** The markers on the map, in the order they were added. */
        val markers: MutableList<StandInMarker> = mutableListOf()

        private val density get() = view?.resources?.displayMetrics?.density ?: 1f
        val width get() = view?.width?.takeIf { it > 0 } ?: 1080
        val height get() = view?.height?.takeIf { it > 0 } ?: 1920

        val delegate: IGoogleMapDelegate = proxy(IGoogleMapDelegate::class.java) { method, args ->
            val a = args.orEmpty()
            when (method.name) {
                "getCameraPosition" -> cameraPosition
                "moveCamera", "animateCamera" -> move(a[0] as IObjectWrapper, null)
                "animateCameraWithCallback" -> move(a[0] as IObjectWrapper, a[1])
                "animateCameraWithDurationAndCallback" -> move(a[0] as IObjectWrapper, a[2])
                "getProjection" -> projection
                "getUiSettings" -> uiSettings
                "addMarker" -> StandInMarker("m${nextMarker++}", a[0] as MarkerOptions).also { markers += it }.delegate
                "clear" -> { markers.clear() }
                "setOnCameraIdleListener" -> { cameraIdle = a[0] }
                "setOnMarkerClickListener" -> { markerClick = a[0] }
                "setMinZoomPreference" -> { minZoom = a[0] as Float }
                "setMaxZoomPreference" -> { maxZoom = a[0] as Float }
                "resetMinMaxZoomPreference" -> { minZoom = 2f; maxZoom = 21f }
                "getMinZoomLevel" -> 2f
                "getMaxZoomLevel" -> 21f
                "getMapType" -> mapType
                "setMapType" -> { mapType = a[0] as Int }
                "setMyLocationEnabled" -> { myLocationEnabled = a[0] as Boolean }
                "isMyLocationEnabled" -> myLocationEnabled
                "setMapStyle" -> true
                else -> null
            }
        }

        val fragment: IMapFragmentDelegate = proxy(IMapFragmentDelegate::class.java) { method, args ->
            when (method.name) {
                "onCreateView" -> ObjectWrapper.wrap(FrameLayout(ObjectWrapper.unwrap<android.view.LayoutInflater>(args!![0] as IObjectWrapper).context).also { view = it })
                "getMap" -> delegate
                "isReady" -> true
                // As the module does, the map is handed over once the main thread gets to it.
                "getMapAsync" -> { main.post { call(args!![0]!!, "zzb", delegate) } }
                else -> null
            }
        }

        private val projection = proxy(IProjectionDelegate::class.java) { method, args ->
            when (method.name) {
                "getVisibleRegion" -> visibleRegion()
                "toScreenLocation", "toScreenLocationWithAltitude" -> ObjectWrapper.wrap(toScreen(args!![0] as LatLng))
                "fromScreenLocation" -> ObjectWrapper.unwrap<Point>(args!![0] as IObjectWrapper).let { fromScreen(it.x.toDouble(), it.y.toDouble()) }
                else -> null
            }
        }

        private val uiSettings = proxy(IUiSettingsDelegate::class.java) { _, _ -> null }

        fun camera(target: LatLng = cameraPosition.target, zoom: Float = cameraPosition.zoom) =
            CameraPosition(target, zoom, cameraPosition.tilt, cameraPosition.bearing)

        /** The camera over [bounds], within [w] x [h] pixels less [padding] on each side. */
        fun fit(bounds: LatLngBounds, w: Int, h: Int, padding: Int): CameraPosition {
            val (x1, y1) = world(bounds.southwest)
            val (x2, y2) = world(bounds.northeast)
            val span = max(max(x2 - x1, 1e-9) / max(w - 2 * padding, 1), max(y1 - y2, 1e-9) / max(h - 2 * padding, 1))
            return camera(target = bounds.center, zoom = log2(1 / (span * 256 * density)).toFloat())
        }

        private fun move(update: IObjectWrapper, callback: Any?) {
            val next = ObjectWrapper.unwrap<CameraChange>(update).apply(this)
            cameraPosition = CameraPosition(next.target, next.zoom.coerceIn(minZoom, maxZoom), next.tilt, next.bearing)
            // The camera is where it goes at once (no frames drawn); the callback and the idle listener hear it then.
            main.post {
                callback?.let { call(it, "zzc") } // CancelableCallback's onFinish
                cameraIdle?.let { call(it, "zzb") }
            }
        }

        /** Clicks [marker] as a tap on it would: the map's marker click listener hears it. */
        fun click(marker: StandInMarker): Boolean = markerClick?.let { call(it, "zzb", marker.delegate) as Boolean } ?: false

        // Web Mercator: the world is a square of 256 dp tiles, 2^zoom of them across.
        private fun world(p: LatLng): Pair<Double, Double> {
            val lat = Math.toRadians(p.latitude.coerceIn(-85.0511, 85.0511))
            return (p.longitude + 180) / 360 to 0.5 - ln(tan(Math.PI / 4 + lat / 2)) / (2 * Math.PI)
        }

        private val worldPixels get() = 256.0 * density * Math.pow(2.0, cameraPosition.zoom.toDouble())

        fun toScreen(p: LatLng): Point {
            val (cx, cy) = world(cameraPosition.target)
            val (x, y) = world(p)
            return Point((width / 2.0 + (x - cx) * worldPixels).toInt(), (height / 2.0 + (y - cy) * worldPixels).toInt())
        }

        fun fromScreen(sx: Double, sy: Double): LatLng {
            val (cx, cy) = world(cameraPosition.target)
            val x = cx + (sx - width / 2.0) / worldPixels
            val y = cy + (sy - height / 2.0) / worldPixels
            val lat = Math.toDegrees(2 * atan(exp((0.5 - y) * 2 * Math.PI)) - Math.PI / 2)
            return LatLng(lat, x * 360 - 180)
        }

        private fun visibleRegion(): VisibleRegion {
            val nearLeft = fromScreen(0.0, height.toDouble())
            val nearRight = fromScreen(width.toDouble(), height.toDouble())
            val farLeft = fromScreen(0.0, 0.0)
            val farRight = fromScreen(width.toDouble(), 0.0)
            val bounds = LatLngBounds(LatLng(min(nearLeft.latitude, nearRight.latitude), nearLeft.longitude),
                LatLng(max(farLeft.latitude, farRight.latitude), farRight.longitude))
            return VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds)
        }

        /** A marker and what is set on it (the names are the maps module's marker delegate's). */
        inner class StandInMarker(val id: String, options: MarkerOptions) {
            var position: LatLng = options.position
            var title: String? = options.title
            var snippet: String? = options.snippet
            /** What the icon was made from (see bitmaps), null for the default marker. */
            var icon: Any? = options.icon?.zza()?.let { ObjectWrapper.unwrap<Any>(it) }
            var visible = options.isVisible
            private var alpha = options.alpha
            private var rotation = options.rotation
            private var zIndex = options.zIndex
            private var draggable = options.isDraggable
            private var flat = options.isFlat
            private var tag: IObjectWrapper? = null
            private var infoWindowShown = false

            val delegate: MarkerDelegate = proxy(MarkerDelegate::class.java) { method, args ->
                val a = args.orEmpty()
                when (method.name) {
                    "zzd" -> alpha
                    "zze" -> rotation
                    "zzf" -> zIndex
                    "zzg" -> id.hashCode()
                    "zzi" -> tag
                    "zzj" -> position
                    "zzk" -> id
                    "zzl" -> snippet
                    "zzm" -> title
                    "zzn" -> { infoWindowShown = false }
                    "zzo" -> { markers.remove(this) }
                    "zzp" -> { alpha = a[0] as Float }
                    "zzr" -> { draggable = a[0] as Boolean }
                    "zzs" -> { flat = a[0] as Boolean }
                    "zzt" -> { icon = ObjectWrapper.unwrap<Any>(a[0] as IObjectWrapper) }
                    "zzw" -> { position = a[0] as LatLng }
                    "zzx" -> { rotation = a[0] as Float }
                    "zzy" -> { snippet = a[0] as String? }
                    "zzz" -> { tag = a[0] as IObjectWrapper? }
                    "zzA" -> { title = a[0] as String? }
                    "zzB" -> { visible = a[0] as Boolean }
                    "zzC" -> { zIndex = a[0] as Float }
                    "zzD" -> { infoWindowShown = true }
                    "zzE" -> a[0] === delegate
                    "zzF" -> draggable
                    "zzG" -> flat
                    "zzH" -> infoWindowShown
                    "zzI" -> visible
                    else -> null
                }
            }
        }
    }

    /** Calls [name] of a listener the SDK handed in (its wrapper of the app's listener, named as the SDK names it). */
    private fun call(listener: Any, name: String, vararg args: Any?): Any? =
        generateSequence<Class<*>>(listener.javaClass) { it.superclass }.flatMap { it.interfaces.asSequence() }
            .flatMap { it.methods.asSequence() }.first { it.name == name && it.parameterCount == args.size }.invoke(listener, *args)

    /** An implementation of [type] whose calls [answer] answers; unanswered calls return nothing (0, false for primitives). */
    private fun <T> proxy(type: Class<T>, answer: (Method, Array<Any?>?) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, args ->
            when (method.name) {
                "asBinder" -> null
                "equals" -> self === args!![0]
                "hashCode" -> System.identityHashCode(self)
                "toString" -> type.simpleName
                else -> answer(method, args).takeIf { method.returnType != Void.TYPE && it !is Unit } ?: zero(method.returnType)
            }
        })

    private fun zero(type: Class<*>): Any? = when (type) {
        java.lang.Boolean.TYPE -> false
        java.lang.Integer.TYPE -> 0
        java.lang.Float.TYPE -> 0f
        java.lang.Double.TYPE -> 0.0
        java.lang.Long.TYPE -> 0L
        else -> null
    }
}
