/*
 * Models a state as idle, as an error with an optional exception, or as a data snapshot of
 * statuses and readings. Only the data case needs three statuses from the caller, and its
 * remaining fields fall back to defaults.
 */
package app.charger4

import charger.GridAvailability
import app.charger5.OnGoingSession
import app.error4.AppException as PrivorioException
import privorio.MidStatus as ModuleStatus
import privorio.PairingRole as InstallationRole

/**
 * Being sealed, this type lets a `when` over it be exhaustive without an else branch.
 */
sealed class FenleVel2 {
    data object Idle : FenleVel2()

    /**
     * A null value means the error carries no exception detail.
     */
    data class Error(val value: PrivorioException? = null) : FenleVel2()

    /**
     * Only ocppStatus, midStatus and bravaLorStatus must be passed; other fields default to
     * Unknown, zero, false or null.
     */
    data class Data(
        val status: FenleVel = FenleVel.Unknown,
        val ocppStatus: ActivationStatus,
        val midStatus: ModuleStatus,
        val bravaLorStatus: InstallationRole,
        val maxCurrent: Int = 0,
        val isLocked: Boolean = false,
        val onGoingSession: OnGoingSession? = null,
        val isBravaLorPrimary: Boolean = false,
        val hasRegulationDelay: Boolean = false,
        val evmeRoMode: ChargingMode? = null,
        val gridStatus: GridAvailability? = null,
        val pruStatus: ConnectionStatus? = null,
        val timeToMinSocInSeconds: Long? = null,
        val overCurrentPercentage: Float? = null,
        val quateVanStatus: GridDetectionResult? = null
    ) : FenleVel2()
}
