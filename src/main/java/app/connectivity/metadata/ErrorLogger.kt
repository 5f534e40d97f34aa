package app.connectivity.metadata

import logging.LogHelper

/**
 * Logs messages as info and throwables as errors through LogHelper.
 */
class ErrorLogger {
    fun log(message: String) = LogHelper.info(message)

    fun error(throwable: Throwable) = LogHelper.errorFromThrowable(throwable)
}
