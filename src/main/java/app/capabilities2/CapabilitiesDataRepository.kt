/*
 * Answers each boolean preference lookup by treating the key as a capability name. When the
 * remote-config third-party-control flag is off, every key reads as enabled. Otherwise the locally
 * stored capability decides, and analytics events are sent for capabilities that are missing or
 * disabled. Selecting a user only enqueues a sync for that user.
 */
package app.capabilities2

import app.analytics8.CapabilityAnalyticsReporter
import app.capabilities.sync.CapabilitiesSyncScheduler
import app.preferences.PreferenceStore
import app.result.OperationResult
import capabilities.CapabilitiesLocalDataSource
import com.privorio.wallboxutils.remoteconfig.RemoteConfig

internal class CapabilitiesDataRepository(
    private val capabilitiesWorkScheduler: CapabilitiesSyncScheduler,
    private val capabilitiesLocalDataSource: CapabilitiesLocalDataSource,
    private val remoteConfig: RemoteConfig,
    private val capabilitiesTracking: CapabilityAnalyticsReporter,
) : PreferenceStore {

    override suspend fun getPreference(key: String): Boolean {
        // The flag is checked first, so no local read or analytics report happens while it is off.
        if (!remoteConfig.isThirdPartyControlEnabled) {
            return true
        }

        return when (val capabilityResult = capabilitiesLocalDataSource.getCapability(key)) {
            // A capability that cannot be read is treated as enabled
            is OperationResult.Failure -> {
                capabilitiesTracking.reportNotFound(key)
                true
            }

            is OperationResult.Success -> {
                val enabled = capabilityResult.value.isEnable
                // Only disabled capabilities are reported; an enabled lookup sends no event.
                if (!enabled) {
                    capabilitiesTracking.reportNotEnabled(key)
                }
                enabled
            }
        }
    }

    override fun selectUser(userId: String) {
        capabilitiesWorkScheduler.enqueueSync(userId)
    }
}
