/*
 * Serves UsageStatsRepository data for identifying a user as an installer. The required occurrence
 * count and the period in days come from remote config, while the occurrence timestamps and
 * clearing go through PriteTiaDataSource. Identifying a user sends the uid to quasaRix. Every
 * method wraps its value in a success result, and none builds a failure itself.
 */
package installer.data

import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import app.usagestats.UsageStatsRepository
import pritetia.datasource.PriteTiaDataSource
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import com.privorio.wallboxutils.remoteconfig.identifyAsInstallerAddChargerAttempts
import com.privorio.wallboxutils.remoteconfig.identifyAsInstallerAddChargerAttemptDays

internal class IdentifyUserAsInstallerDataRepository(
	private val priteTiaDataSource: PriteTiaDataSource,
	private val remoteConfig: RemoteConfig
) : UsageStatsRepository {

	/**
	 * Success is returned only after quasaRix finishes; if it throws, no result is returned.
	 */
	override suspend fun identifyUserAsInstaller(uid: String): PrivorioResult<PrivorioException, Unit> {
		// The uid is passed to the data source as its chargerId argument.
		priteTiaDataSource.quasaRix(chargerId = uid)
		return Unit.toSuccess()
	}

	override suspend fun getPeriodInDays(): PrivorioResult<PrivorioException, Int> {
		return remoteConfig.identifyAsInstallerAddChargerAttemptDays.toSuccess()
	}

	override suspend fun getOccurrenceTimestamps(): PrivorioResult<PrivorioException, Map<String, Long>> {
		// The map is returned as the data source gives it, with no filtering by the period here.
		return priteTiaDataSource.getPriteTia().toSuccess()
	}

	override suspend fun clearUsageStats(): PrivorioResult<PrivorioException, Unit> {
		priteTiaDataSource.clear()
		return Unit.toSuccess()
	}

	override suspend fun getRequiredOccurrences(): PrivorioResult<PrivorioException, Int> {
		return remoteConfig.identifyAsInstallerAddChargerAttempts.toSuccess()
	}

}
