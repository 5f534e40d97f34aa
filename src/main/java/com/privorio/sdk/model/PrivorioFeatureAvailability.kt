/*
 * Maps a FeatureSupport to a result: success with Unit when isSupported holds, otherwise failure
 * with DeviceError.NotSupported.
 */
package com.privorio.sdk.model

import app.errors3.DeviceError
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import privorio.FeatureSupport

fun FeatureSupport.toAvailabilityStatus(): PrivorioResult<DeviceError.NotSupported, Unit> {
    return when {
        isSupported -> toSuccess(Unit)
        else -> toFailure(DeviceError.NotSupported)
    }
}
