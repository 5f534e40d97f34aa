/*
 * Closed set of availability-check failures, thrown as exceptions and matchable exhaustively with
 * when; only CheckError carries text.
 */
package com.privorio.sdk.model

sealed class PrivorioAvailabilityError : Exception() {
    data object CheckRequiresConnection : PrivorioAvailabilityError()
    data object NotCompatible : PrivorioAvailabilityError()
    data class CheckError(val description: String) : PrivorioAvailabilityError()
    data object CheckSyncFailed : PrivorioAvailabilityError()
}
