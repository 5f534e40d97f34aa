package com.privorio.sdk.model

/**
 * Same as PrivorioMobileConnectivity without state and dongleStatus; every field may be null.
 */
data class PrivorioMobileConnectivityRequest(
    var apn: String?,
    var number: String?,
    var username: String?,
    var pin: String?,
    var password: String?
)
