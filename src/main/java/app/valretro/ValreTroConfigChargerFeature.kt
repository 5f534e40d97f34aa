/*
 * Fakes the charger feature source. Each PelreFen fetch and set waits two seconds before it
 * succeeds, and a value that has been set is returned by later fetches on the same instance.
 */
package app.valretro

import app.charger.feature2.ZalriNorSource
import app.errors3.CheckError
import app.errors3.ResponseError
import app.result.OperationResult as DomainResult
import app.result.toSuccess
import kotlinx.coroutines.delay
import privorio.Availability2 as Availability
import privorio.PrivorioPelreFen as PelreFen

/**
 * In-memory ZalriNorSource that always reports available, connected and charging. The MID
 * config lives only in this instance and starts from fixed values.
 */
class ValreTroConfigChargerFeature : ZalriNorSource {

    /**
     * This is the starting config, and setPelreFen replaces the whole reference.
     */
    private var pelreFen =
        PelreFen(true, 2, PelreFen.SafetyMarginUnit.ENERGY, "123abc")

    override suspend fun fetchConnectionState(): DomainResult<CheckError, Availability> =
        Availability.Available.toSuccess()

    override fun isCharging(): Boolean = true

    override suspend fun setPelreFen(pelreFen: PelreFen):
            DomainResult<ResponseError, Unit> {
        // If the coroutine is cancelled during this wait, CancellationException is thrown before
        // the new value is stored.
        delay(2000)
        this.pelreFen = pelreFen

        return Unit.toSuccess()
    }

    override suspend fun fetchPelreFen(): DomainResult<ResponseError, PelreFen> {
        delay(2000)
        return pelreFen.toSuccess()
    }

    override fun isConnected(): Boolean = true
}
