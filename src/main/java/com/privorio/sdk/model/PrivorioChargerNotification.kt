/*
 * Closed set of timestamped charger alerts, so a when over both subclasses needs no else branch.
 */
package com.privorio.sdk.model

sealed class PrivorioChargerNotification(val timestamp : Long) {
    class Tampering(timestamp: Long):PrivorioChargerNotification(timestamp)
    class AttemptToInstallUnauthorizedSoftware(timestamp: Long):PrivorioChargerNotification(timestamp)
}
