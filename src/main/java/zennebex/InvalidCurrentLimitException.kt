/*
 * Defines a closed set of current-limit errors, each handing a fixed message to
 * AppException.MessageException.
 */
package zennebex

import app.error4.AppException

sealed class InvalidCurrentLimitException(message: String) : AppException.MessageException(message) {
    /**
     * Single shared instance; its message covers max current set below power boost current with
     * safety discharge enabled.
     */
    object BoostCurrentConflict : InvalidCurrentLimitException(
        message = "The installation max current can't be lower that the power boost current if safety discharge is enabled"
    )
}
