package app.chargepoint

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import app.altevel.Environment
import app.theme.resolveThemeAttr
import com.bumptech.glide.Glide
import N6.c_2
import P6.e_2
import P6.f_2

class ChargePointClusterRenderer(
    private val context: Context,
    private val googleMap: c_2,
    clusterManager: s9.c_2<ChargePointClusterItem>,
) : u9.b_2<ChargePointClusterItem>(context, googleMap, clusterManager) {
    private val density by lazy { context.resources.displayMetrics.density }
    /**
     * Icon keys use the production markers URL until applyEnvironment swaps the prefix.
     */
    private var cacheKeyPrefix = Environment.Production.markersUrl

    private var zoom = 14f

    private val iconGenerator by lazy {
        A9.b_2(context).apply {
            e(ColorDrawable(Color.TRANSPARENT))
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

    override fun I(clusterSize: Int): Int {
        return context.resolveThemeAttr(i.a_2.y)
    }

    // Clusters are only drawn below zoom level 17
    override fun V(cluster: s9.a_2<ChargePointClusterItem>) = super.V(cluster) && zoom < 17f

    override fun O(item: ChargePointClusterItem, markerOptions: f_2) {
        markerOptions.a0(P6.c_2.b(iconGenerator.c()))
    }

    fun updateZoom() {
        // V compares this cached value with 17, and it stays 14 until this is first called.
        zoom = googleMap.c().c
    }

    override fun Q(item: ChargePointClusterItem, marker: e_2) {
        // Loading is skipped when the activity is destroyed or finishing. An application context
        // always loads.
        if (!context.isActivityGone) {
            // Loads the marker icon matching the screen density
            Glide.t(context).m().H0("$cacheKeyPrefix${item.getSnippet(density)}").f(v4.j_2.d)
                .into(object : L4.c_2<Bitmap>() {
                    override fun g(placeholder: Drawable?) {
                        // Nothing to do
                    }

                    override fun j(errorDrawable: Drawable?) {
                        // On a failed load, the marker falls back to the P6.c_2.a() icon. The ?.
                        // leaves nothing changed when K returns null.
                        K(item)?.f(P6.c_2.a())
                    }

                    override fun b(
                        resource: Bitmap,
                        transition: M4.b_2<in Bitmap>?,
                    ) {
                        // Until the bitmap arrives, the marker keeps the transparent icon set in
                        // O.
                        K(item)?.f(P6.c_2.b(resource))
                    }
                })
        }
    }

    fun applyEnvironment(environment: Environment) {
        cacheKeyPrefix = environment.markersUrl
    }
}
