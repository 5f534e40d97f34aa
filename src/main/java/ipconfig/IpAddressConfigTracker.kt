/*
 * Reports IP address view states through AvailabilityTracker using the given
 * IpAddressConfigMapper. It keeps that same mapper instance so that setSource changes the source
 * added to later analytics maps.
 */
package ipconfig

import app.analytics.Analytics
import app.availability4.AvailabilityDescriptionMapper
import app.availability4.AvailabilityTracker
import app.config4.IpAddressViewState
import app.ipaddress.IpAddressSource

class IpAddressConfigTracker(
    analytics: Analytics,
    availabilityDescriptionMapper: AvailabilityDescriptionMapper,
    private val trackMapper: IpAddressConfigMapper
) : AvailabilityTracker<IpAddressViewState>(
    trackMapper,
    analytics,
    availabilityDescriptionMapper
) {

    fun setSource(source: IpAddressSource) {
        trackMapper.setSource(source)
    }

}
