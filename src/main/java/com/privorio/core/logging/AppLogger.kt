package com.privorio.core.logging

import logging.LogHelper

object AppLogger {
    /**
     * Logs the message as info through LogHelper.
     */
    object Analytics {
        fun log(message: String) = LogHelper.info(message)
    }
}
