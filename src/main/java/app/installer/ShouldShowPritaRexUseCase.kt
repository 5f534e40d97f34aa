/*
 * Decides whether to show the installer-identification prompt. It checks its gates in order and
 * returns false at the first one that fails: the remote flag, flavor support, a profile not
 * already INSTALLER, then the stored occurrence counts. Any failed repository read becomes null
 * and hides the prompt.
 */
package app.installer

import app.result.orNull
import app.charger.model.ChargingLocation
import app.flavor.FlavorConfiguration
import app.usagestats.UsageStatsRepository
import user.UserType
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import java.util.Calendar
import java.util.concurrent.TimeUnit
import user2.UserProfileApi
import com.privorio.wallboxutils.remoteconfig.isIdentifyAsInstallerEnabled

class ShouldShowPritaRexUseCase(
    private val identifyUserAsInstallerRepository: UsageStatsRepository,
    private val userRepository: UserProfileApi,
    private val whiteLabelConfiguration: FlavorConfiguration,
    private val remoteConfig: RemoteConfig,
) {
    suspend fun shouldShowPritaRex(): Boolean {
        if (!remoteConfig.isIdentifyAsInstallerEnabled) return false
        if (!whiteLabelConfiguration.isInstallerIdentificationAvailable) return false
        if (userRepository.fetchProfile(ChargingLocation.Local).orNull() == UserType.INSTALLER) return false
        val limit = identifyUserAsInstallerRepository.getRequiredOccurrences().orNull() ?: return false
        val dateTimeStamps = identifyUserAsInstallerRepository.getOccurrenceTimestamps().orNull() ?: return false
        // Filtering can only shrink the set, so too few occurrences overall already rule the
        // prompt out.
        if (dateTimeStamps.size < limit) return false
        val numberOfDays = identifyUserAsInstallerRepository.getPeriodInDays().orNull() ?: return false
        // A period of zero means there is no time window, so the total count alone decides.
        if (numberOfDays == 0) {
            return true
        }
        val dateLimit = Calendar.getInstance().timeInMillis - TimeUnit.DAYS.toMillis(numberOfDays.toLong())

        // Only timestamps inside the last numberOfDays count towards the limit
        val checkFilter = { date: Map.Entry<String, Long> -> date.value > dateLimit }
        val filteredTimeStamps = dateTimeStamps.filter(checkFilter)

        // For example, with limit 3 and period 7, stamps 1, 3 and 10 days old leave two inside the
        // window, so the result is false.
        return filteredTimeStamps.size >= limit
    }

    private companion object
}
