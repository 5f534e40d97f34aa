/*
 * Declares a callback observer that receives either timestamped network status events or an
 * ApiError.
 */
package app.charger.feature2

import app.error.ApiError
import app.result.OperationResult as SdkResult
import privorio.TimestampedEvent

public interface NetworkStatusObserver {
    public fun observeNetworkStatus(onResult: (SdkResult<ApiError, List<TimestampedEvent>>) -> Unit)
}
