/*
 * Counts attempts per instance with no reset, so hasReachedLimit turns true after the third
 * increment and stays true.
 */
package com.privorio.obmerel.charger_connectivity.wifi.presentation.main

class ConnectionRetryCounter {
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
