/*
 * Map clustering item that carries a cluster id, position, image name and display name, serving
 * both as a ClusterItem and a SizedImageSource.
 */
package app.chargepoint

import app.events3.SizedImageSource
import com.google.android.gms.maps.model.LatLng

class ChargePointClusterItem(
    @get:JvmName("getClusterId")
    val clusterId: Int,
    val latLng: LatLng,
    override val imageName: String,
    @get:JvmName("getName")
    val name: String,
) : SizedImageSource, com.google.maps.android.clustering.ClusterItem {
    /**
     * The clustering library reads the position from latLng; title, snippet and z-index are all
     * reported as null.
     */
    override fun getPosition() = latLng

    override fun getTitle(): String? = null
    override fun getSnippet(): String? = null
    override fun getZIndex(): Float? = null

    /**
     * Two items are equal only when all four fields match, so hashCode below mixes the same four
     * fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChargePointClusterItem) return false

        if (clusterId != other.clusterId) return false
        if (imageName != other.imageName) return false
        if (name != other.name) return false
        return latLng == other.latLng
    }

    override fun hashCode(): Int {
        var result = clusterId
        result = 31 * result + latLng.hashCode()
        result = 31 * result + imageName.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString() =
        "ChargePointClusterItem(id=$clusterId, latLng=$latLng, marker=$imageName, name=$name)"
}
