package app.util5

import logging.LogHelper

/**
 * The onCancellation action of a value resumed after its coroutine was cancelled: the value is
 * dropped and only logged.
 */
fun handleCancellation() {
    LogHelper.info("Coroutine cancelled, result dropped")
}
