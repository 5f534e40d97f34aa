package feature

import kotlinx.coroutines.flow.Flow

/**
 * Represents the state of a feature.
 */
interface FeatureStatus {

    val isAvailable: Boolean

    val isEnabled: Boolean

    val isEnabledFlow: Flow<Boolean>
}
