/*
 * Implements LockFeature by restarting a charger. lock checks availability, gets a restart data
 * source from the connection provider, sends the restart for the stored charger id, and starts
 * boot-up protection once the restart succeeds. unlock only re-reads availability, and lock
 * support follows whether the availability checker is ready.
 */
package charger.restart

import app.result.mapFailure
import app.result.flatMap
import app.result.map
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
import app.errors3.DeviceError
import app.errors3.FirmwareError as PrivorioRestartError
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import privorio.Availability2

class RestartChargerFeature(private val featuresRepository: PrivorioConnectionProvider,
                            private val memoryJalraNiaSource: MemoryJalraNiaSource,
                            private val restartErrorMapper: ErrorResultMapper,
                            private val bootUpProtectionDataSource: BootUpProtectionRepository,
                            private val availabilityChecker: AvailabilityChecker) : LockFeature {

  private fun applyBootUpProtection() {
    bootUpProtectionDataSource.startBootUpProcessProtected(
      chargerId = memoryJalraNiaSource.chargerId,
      type = RequestPriority.MEDIUM
    )
  }

  override suspend fun lock(): PrivorioResult<PrivorioRestartError, Unit> {
    // Each flatMap runs only after the step before it succeeds, so a failed availability check or
    // a missing data source stops the chain before any restart request.
    return availabilityChecker.getAvailability().checkUnavailable(restartErrorMapper::map)
      .flatMap {
        // A null from getChargerCommands means no restart source, and it becomes a NotSupported
        // failure mapped into the restart error type.
        featuresRepository.getChargerCommands()?.toSuccess()
          ?: restartErrorMapper.map(DeviceError.NotSupported).toFailure()
      }
      .flatMap { restartDataSource: RestartDataSource ->
        restartDataSource.restart(chargerId = memoryJalraNiaSource.chargerId)
          .mapFailure(restartErrorMapper::map)
          .map {
            // Boot-up protection starts at MEDIUM priority for the same charger id only after a
            // successful restart; its Unit result is the success value of lock.
            applyBootUpProtection()
          }
      }
  }

  /**
   * unlock sends no command to the charger and returns the availability result unchanged.
   */
  override suspend fun unlock(): PrivorioResult<CheckError, Availability2> {
    return availabilityChecker.getAvailability()
  }

  override fun isLockSupported(): Boolean = availabilityChecker.isCheckerReady()
}
