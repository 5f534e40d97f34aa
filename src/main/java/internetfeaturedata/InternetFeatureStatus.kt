package internetfeaturedata

import app.network.internet.InternetStatusDataSource
import feature.FeatureStatus
import kotlinx.coroutines.flow.Flow

/**
 * The internet connection as a feature: available when reachable, enabled as the data source
 * reports it.
 */
class InternetFeatureStatus(private val dataSource: InternetStatusDataSource) : FeatureStatus {
    override fun isAvailable(): Boolean = dataSource.isInternetReachable()

    override fun isEnabled(): Boolean = dataSource.isInternetAvailable()

    override fun observeEnabled(): Flow<Boolean> = dataSource.observeInternetStatus()
}
