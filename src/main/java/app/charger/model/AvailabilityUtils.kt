package app.charger.model

import app.error4.AppException
import app.result.OperationResult as AppResult

/**
 * Checks if a [Availability] is fully available.
 */
fun AppResult<AppException, Availability?>?.isFullyAvailable(): Boolean =
    this?.getValueOrNull() is Availability.Available
