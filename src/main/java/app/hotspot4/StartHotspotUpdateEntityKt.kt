/*
 * Turns a decoded hotspot response into readiness, error-code and success checks.
 */
package app.hotspot4

fun StartHotspotUpdateEntity.isFullyConfigured() : Boolean{
    return !ssid.isNullOrEmpty() &&
            !pass.isNullOrEmpty() &&
            !ip.isNullOrEmpty() &&
            port != null
}

fun StartHotspotUpdateEntity.hasErrorCode(): Boolean{
    return errorCode != null && errorCode != 0
}

fun StartHotspotUpdateEntity.isSuccess(): Boolean{
    // A null error counts as 0, so error=null with all four connection fields present still
    // succeeds.
    return (error ?: 0) == 0 && isFullyConfigured()
}
