/*
 * Decides whether a feature can be used now through checks in a fixed order, each able to end the
 * call: required versions, the featureKey capability preference, user role, then connection state.
 * Unmet requirements return as successes holding Availability2.NotAvailable; CheckError failures
 * mark incompatibility, no connection or failed sync.
 */
package app.charger.feature2

import app.connection.data.ConnectionRepository
import app.connection4.WaitForChargerConnected
import app.errors3.CheckError
import app.preferences.PreferenceStore
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.charger.feature2.toFailure
import app.result.toSuccess
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import privorio.Availability2
import privorio.BleConnectionState
import privorio.ConnectionChannel

class FeatureAvailabilityChecker2(
    private val versionRequiredProvider: RequiredVersionProvider,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val waitForChargerConnected: WaitForChargerConnected,
    private val connectRepository: ConnectionRepository,
    private val featureAvailabilityCheckerHelper: AvailabilityHelper,
    private val capabilitiesRepository: PreferenceStore
) {

    /**
     * Computed on each read from the provider; false only when both channels are NoVersion, which
     * getAvailability turns into NotCompatible before any other check.
     */
    val isUpdateRequired: Boolean
        get() {
            val requiredVersion = versionRequiredProvider.getRequiredVersion()
            return requiredVersion.cloud != VersionRequirement.NoVersion || requiredVersion.bluetooth != VersionRequirement.NoVersion
        }

    suspend fun getAvailability(
        needsSync: Boolean,
        minRoleRequired: UserRole,
        featureKey: String
    ): PrivorioResult<CheckError, Availability2> {
        // Early return if the feature isn't available on any connection type
        if (!isUpdateRequired) return toFailure(CheckError.NotCompatible)

        // Check capabilities repository
        if (!capabilitiesRepository.getPreference(featureKey)) {
            return toSuccess(Availability2.NotAvailable(Availability2.UnmetRequirement.CapabilityRestriction))
        }
        
        // Check Role
        if (minRoleRequired.hasAtLeastRole(UserRole.ADMIN)) {
            // Check if charger data source has admin or super admin
            if (!memoryJalraNiaSource.isAdminOrSuperAdmin) {
                // The role check runs only when minRoleRequired ranks at or above ADMIN; this
                // extension returns a success holding NotAvailable(AdminRoleRequired).
                return Availability2.UnmetRequirement.AdminRoleRequired.toFailure()
            }
        }

        
        val requiredVersion = versionRequiredProvider.getRequiredVersion()
        // The returned SyncStatus picks the branch; the when has no else, so these three cases
        // cover every value.
        val syncStatus = waitForChargerConnected.observeConnected(needsSync)
        
        // Check connection status
        return when (syncStatus) {
            WaitForChargerConnected.SyncStatus.CONNECTED -> {
                // With isBothConnected() true the feature is Available without a version
                // comparison; otherwise the channel is CLOUD when isSyncing() holds, else
                // BLUETOOTH, and the helper compares the charger's currentVersion.
                if (requiredVersion.isBothConnected())
                    toSuccess(Availability2.Available)
                else 
                    featureAvailabilityCheckerHelper.getFeatureAvailability(
                        connectionType = if (connectRepository.isSyncing()) ConnectionChannel.CLOUD else ConnectionChannel.BLUETOOTH,
                        minVersionRequired = requiredVersion,
                        currentVersion = memoryJalraNiaSource.currentVersion
                    )
            }
            WaitForChargerConnected.SyncStatus.NO_CONNECTION_IN_PROGRESS -> {
                // First match wins, in the order ANY, BLUETOOTH, CLOUD, naming the transport the
                // feature would be available on; with none, the result is ConnectionRequired.
                when {
                    requiredVersion.isBothConnected() ->
                        toSuccess(Availability2.AvailableOnConnection(Availability2.PairingTransport.ANY))

                    requiredVersion.isConnectionAvailable(ConnectionChannel.BLUETOOTH) ->
                        toSuccess(Availability2.AvailableOnConnection(Availability2.PairingTransport.BLUETOOTH))

                    requiredVersion.isConnectionAvailable(ConnectionChannel.CLOUD) ->
                        toSuccess(Availability2.AvailableOnConnection(Availability2.PairingTransport.CLOUD))

                    else ->
                        toFailure(CheckError.ConnectionRequired)
                }
            }
            WaitForChargerConnected.SyncStatus.ERROR_SYNCING -> toFailure(CheckError.SyncFailed)
        }
    }

    /**
     * Compares getValue() numbers, so an equal role passes.
     */
    private fun UserRole.hasAtLeastRole(requiredRole: UserRole): Boolean {
        return getValue() >= requiredRole.getValue()
    }

    private fun ConnectionRepository.isSyncing(): Boolean {
        // Reads stateFlow's current value once rather than collecting it; true only for a
        // BleConnectionState.ConnectionStatus.
        return this.stateFlow.let {
            when(it.value) {
                is BleConnectionState.ConnectionStatus -> true
                else -> false
            }
        }
    }
}
