/*
 * Streams the feature status's enabled state to observers as a Flow of Booleans.
 */
package app.domain.connectivity

import kotlinx.coroutines.flow.Flow
import feature.FeatureStatus

class ObserveConnectionUseCase(private val repository: FeatureStatus) {
    fun observeConnection(): Flow<Boolean> = repository.observeEnabled()
}
