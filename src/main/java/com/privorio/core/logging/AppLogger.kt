package com.privorio.core.logging

import logging.LogHelper

object AppLogger {
    /**
     * Logs the message as info through LogHelper, formatted with args.
     */
    fun log(message: String, vararg args: Any) = LogHelper.info(message, *args)

    fun logError(throwable: Throwable, message: String) = LogHelper.errorWithCause(throwable, message)

    /**
     * Logs the message as info through LogHelper.
     */
    object Analytics {
        @JvmStatic
        fun log(message: String) = LogHelper.info(message)
    }
}
