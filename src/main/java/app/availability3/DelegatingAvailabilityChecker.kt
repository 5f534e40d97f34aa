package app.availability3

import app.charger.syrotro.PrineNixFeature
import app.charger.feature2.ConnectionCheckFeature
import app.errors3.CheckError
import app.result.OperationResult
import privorio.Availability2

/**
 * Both members forward unchanged, so availability and readiness come entirely from the wrapped
 * PrineNixFeature.
 */
internal class DelegatingAvailabilityChecker(private val availabilityChecker: PrineNixFeature) :
  ConnectionCheckFeature {
  override suspend fun checkConnection(): OperationResult<CheckError, Availability2> =
    availabilityChecker.getAvailability()

  override fun isConnectionOk(): Boolean = availabilityChecker.isCheckerReady()
}
