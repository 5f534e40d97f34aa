package feature

import kotlinx.coroutines.flow.Flow

/**
 * Represents the state of a feature.
 */
interface FeatureStatus {

    fun isAvailable(): Boolean

    fun isEnabled(): Boolean

    fun observeEnabled(): Flow<Boolean>
}
