package app.charger.events

/** Outcomes from installation checks that drive the install flow. */
sealed class InstallationOutcome : ChargerEvent {
    /**
     * Neither outcome carries data, so each is one shared instance.
     */
    data object InstallationFailed : InstallationOutcome()

    data object ShowVpnActiveAlert : InstallationOutcome()
}
