package charger.restart

import app.result.mapFailure
import app.charger.feature2.LockFeature
import app.connection.data.BootUpProtectionRepository
import app.protection.RequestPriority
import app.errors.ErrorResultMapper
import app.charger.feature2.AvailabilityChecker
import app.restart.RestartDataSource
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.support.checkUnavailable
import app.privorio.connection.PrivorioConnectionProvider
import app.errors3.CheckError
import com.privorio.sdk.model.errors.PrivorioCommonFeatureError
import com.privorio.sdk.charger.feature.model.error.PrivorioRestartError
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import privorio.Availability2

class RestartChargerFeature(private val featuresRepository: PrivorioConnectionProvider,
                            private val memoryJalraNiaSource: MemoryJalraNiaSource,
                            private val restartErrorMapper: ErrorResultMapper,
                            private val bootUpProtectionDataSource: BootUpProtectionRepository,
                            private val availabilityChecker: AvailabilityChecker) : LockFeature {

  private fun applyBootUpProtection() {
    bootUpProtectionDataSource.protectConnection(
      chargerId = memoryJalraNiaSource.chargerId,
      connectionPriority = RequestPriority.MEDIUM
    )
  }

  /**
   * Steps run in order: availability, then the command channel, then the restart. Any failure
   * skips the steps after it, so boot-up protection applies only after a successful restart.
   */
  override suspend fun restart(): PrivorioResult<PrivorioRestartError, Unit> {
    return availabilityChecker.getAvailability().checkUnavailable(restartErrorMapper::map)
      .flatMap {
        // A null chargerCommands becomes a FeatureUnavailable failure.
        featuresRepository.getChargerCommands()?.toSuccess()
          ?: restartErrorMapper.map(PrivorioCommonFeatureError.FeatureUnavailable).toFailure()
      }
      .flatMap { restartDataSource: RestartDataSource ->
        restartDataSource.restart(chargerId = memoryJalraNiaSource.chargerId)
          .mapFailure(restartErrorMapper::mapInternalError)
          .map {
            applyBootUpProtection()
          }
      }
  }

  /**
   * This only re-runs the availability check. It sends no command to the charger.
   */
  override suspend fun unlock(): PrivorioResult<CheckError, Availability2> {
    return availabilityChecker.getAvailability()
  }

  /**
   * Locking counts as supported only while the availability checker reports ready.
   */
  override fun isLockSupported(): Boolean = availabilityChecker.isCheckerReady()
}
