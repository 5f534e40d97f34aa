/*
 * Reports connectivity from the feature status's isAvailable result, not isEnabled.
 */
package app.domain.connectivity

import feature.FeatureStatus

class InternetStatusUseCase(private val internetStatusRepository: FeatureStatus) {
    fun isConnected(): Boolean = internetStatusRepository.isAvailable()
}
