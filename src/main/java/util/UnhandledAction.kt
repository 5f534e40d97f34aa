package util

import logging.LogHelper

/**
 * Reports a view action that its handler has no branch for.
 */
fun onUnhandledAction() {
    LogHelper.warning("Unhandled view action")
}
