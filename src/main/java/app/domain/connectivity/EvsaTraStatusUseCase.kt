/*
 * Exposes the feature status's isEnabled flag as a plain Boolean check.
 */
package app.domain.connectivity

import feature.FeatureStatus

class EvsaTraStatusUseCase(
    private val repository: FeatureStatus
) {
    fun isEvsaTraEnabled(): Boolean = repository.isEnabled()
}
