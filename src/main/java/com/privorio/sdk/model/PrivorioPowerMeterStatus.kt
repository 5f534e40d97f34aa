/*
 * Three independent boolean flags for meter connection, bidirectional capability and failure.
 */
package com.privorio.sdk.model

data class PrivorioPowerMeterStatus(
    val isConnected: Boolean,
    val isBidirectional: Boolean,
    val isFailing: Boolean
)
