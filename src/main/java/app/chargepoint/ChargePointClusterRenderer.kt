package app.chargepoint

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import app.altevel.Environment
import app.events3.SizedImageSource
import app.theme.resolveThemeAttr
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator

class ChargePointClusterRenderer(
    private val context: Context,
    private val googleMap: GoogleMap,
    clusterManager: ClusterManager<ChargePointClusterItem>,
) : DefaultClusterRenderer<ChargePointClusterItem>(context, googleMap, clusterManager) {
    private val density by lazy { context.resources.displayMetrics.density }
    /**
     * Icon keys use the production markers URL until applyEnvironment swaps the prefix.
     */
    private var cacheKeyPrefix = Environment.Production.markersUrl

    private var zoom = 14f

    private val iconGenerator by lazy {
        IconGenerator(context).apply {
            setBackground(ColorDrawable(Color.TRANSPARENT))
        }
    }

    // A missing context counts as gone; an application context never does
    private val Context?.isActivityGone: Boolean
        get() {
            if (this == null) {
                return true
            }
            if (this is Application) {
                return false
            }
            return this is Activity && (isDestroyed || isFinishing)
        }

    override fun getColor(clusterSize: Int): Int {
        return context.resolveThemeAttr(androidx.appcompat.R.attr.colorPrimary)
    }

    // Clusters are only drawn below zoom level 17
    override fun shouldRenderAsCluster(cluster: Cluster<ChargePointClusterItem>) = super.shouldRenderAsCluster(cluster) && zoom < 17f

    override fun onBeforeClusterItemRendered(item: ChargePointClusterItem, markerOptions: MarkerOptions) {
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon()))
    }

    fun updateZoom() {
        // shouldRenderAsCluster compares this cached value with 17, and it stays 14 until this is first called.
        zoom = googleMap.cameraPosition.zoom
    }

    override fun onClusterItemRendered(item: ChargePointClusterItem, marker: Marker) {
        // Loading is skipped when the activity is destroyed or finishing. An application context
        // always loads.
        if (!context.isActivityGone) {
            // Loads the marker icon matching the screen density
            Glide.with(context).asBitmap().load("$cacheKeyPrefix${SizedImageSource.fileNameFor(item, density)}").diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                        // Nothing to do
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // On a failed load, the marker falls back to the BitmapDescriptorFactory.defaultMarker() icon. The ?.
                        // leaves nothing changed when getMarker returns null.
                        getMarker(item)?.setIcon(BitmapDescriptorFactory.defaultMarker())
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?,
                    ) {
                        // Until the bitmap arrives, the marker keeps the transparent icon set in
                        // onBeforeClusterItemRendered.
                        getMarker(item)?.setIcon(BitmapDescriptorFactory.fromBitmap(resource))
                    }
                })
        }
    }

    fun applyEnvironment(environment: Environment) {
        cacheKeyPrefix = environment.markersUrl
    }
}
