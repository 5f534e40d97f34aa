/*
 * Counts attempts with no way to reset, so hasReachedLimit stays true once three increments are
 * made.
 */
package com.privorio.obmerel.charger_connectivity.wifi.presentation.main

class RetryCounter {
    private var attempts = 0

    fun increment() {
        attempts++
    }

    fun hasReachedLimit(): Boolean {
        return attempts >= MAX_RETRIES
    }

    companion object {
        const val MAX_RETRIES = 3
    }
}
