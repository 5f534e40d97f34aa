/*
 * Holds the EVSA TRA setting in memory for this instance only. It reports itself ready and
 * supported, and getVehicleStatus returns Available. The getter returns the last value that was
 * set, or the starting value before any set.
 */
package app.vehicle

import app.charger.feature2.EvsaTraManager
import app.errors3.CheckError
import app.errors3.V2hConfigError
import privorio.Availability2
import privorio.EvsaTraSetting
import app.result.OperationResult
import app.result.toSuccess

internal class EvsaTraRepository : EvsaTraManager {

  /**
   * Starting value until setEvsaTra replaces it; lost when this instance goes away.
   */
  private var evsaTra: EvsaTraSetting = EvsaTraSetting(
    available = true,
    maxEnergy = 999,
    enabled = false,
  )

  override val isReady: Boolean
    get() = true

  /**
   * Returns a fixed Available status that does not depend on any state.
   */
  override suspend fun getVehicleStatus(): OperationResult<CheckError, Availability2> =
    Availability2.Available.toSuccess()

  override val isSupported: Boolean
    get() = true

  override suspend fun getEvsaTra(): OperationResult<V2hConfigError, EvsaTraSetting> =
    evsaTra.toSuccess()

  /**
   * Replaces the stored setting without any check and always reports success.
   */
  override suspend fun setEvsaTra(evsaTra: EvsaTraSetting): OperationResult<V2hConfigError, Unit> {
    this.evsaTra = evsaTra

    return Unit.toSuccess()
  }
}
