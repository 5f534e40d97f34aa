package com.privorio.sdk.model

import app.errors3.DeviceError
import app.result.PrivorioResult
import result.toFailure
import result.toSuccess
import privorio.FeatureSupport

/**
 * A supported feature maps to a success with Unit. Anything else maps to the shared NotSupported
 * failure, with no further reason.
 */
fun FeatureSupport.toAvailabilityStatus(): PrivorioResult<DeviceError.NotSupported, Unit> {
    return when {
        isSupported -> toSuccess(Unit)
        else -> toFailure(DeviceError.NotSupported.instance)
    }
}
