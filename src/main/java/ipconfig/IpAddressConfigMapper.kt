/*
 * Turns an IP address view state into an analytics map under the id "ip_address_config". The
 * "ip_type" key is always set from the IP mode, while "source" is added only after setSource has
 * been called. The source is mutable state on the mapper, so each map reflects the last source
 * that was set.
 */
package ipconfig

import app.analytics2.AnalyticsMapper
import app.config4.IpAddressViewState
import app.ipaddress.IpAddressSource
import app.network3.IpConfig
import java.util.HashMap

class IpAddressConfigMapper : AnalyticsMapper<IpAddressViewState> {

    private var source: IpAddressSource? = null

    /**
     * The when has no else branch, so a new IpMode value needs a branch here before the code
     * compiles.
     */
    private fun ipTypeName(value: IpConfig.IpMode) = when (value) {
        IpConfig.IpMode.DHCP -> "dynamic"
        IpConfig.IpMode.STATIC -> "static"
    }

    private fun sourceName(value: IpAddressSource) = when (value) {
        IpAddressSource.ETHERNET -> "ethernet"
        IpAddressSource.WIFI -> "wifi"
    }

    override val id: String
        get() = "ip_address_config"

    override fun toAnalyticsMap(model: IpAddressViewState): HashMap<String, Any> {
        val result = hashMapOf<String, Any>()

        result["ip_type"] = ipTypeName(model.ipMode)

        // A local copy lets the nullable mutable property be smart-cast to non-null.
        val source = source
        if (source != null) {
            result["source"] = sourceName(source)
        }

        return result
    }

    fun setSource(source: IpAddressSource) {
        this.source = source
    }
}
