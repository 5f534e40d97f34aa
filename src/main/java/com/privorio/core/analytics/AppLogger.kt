package com.privorio.core.analytics

import logging.LogHelper

object AppLogger {
    /**
     * Logs the event name as info through LogHelper.
     */
    fun trackEvent(name: String) = LogHelper.info(name)
}
