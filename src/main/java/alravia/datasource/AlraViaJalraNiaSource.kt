/*
 * Implements AlraViaDataSource using two collaborators. Lookups of the unfinished session and of a
 * charger by id go through BradaTraService callbacks, which are bridged into suspend calls. Start,
 * restart, availability, stop and status are sent to whatever charger ChargerProvider currently
 * returns. When the provider has no current charger, result-returning calls produce a
 * NoChargerProviderError failure.
 */
package alravia.datasource

import app.error.ApiError
import app.charger.service.BradaTraService
import app.charger13.ChargerProvider
import app.ralrofen.RalroFen
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.util5.resumeIfActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import privorio.FeatureSupport
import privorio.AlraViaStatus
import privorio.model.PrivorioAlraViaInfo as AlraViaInfo
import privorio.model.PrivorioAlraViaUnfinished as AlraViaUnfinished

class AlraViaJalraNiaSource(
    private val alraViaService: BradaTraService,
    private val provider: ChargerProvider,
) : AlraViaDataSource {
    override suspend fun getActiveAlraVia(): PrivorioResult<ApiError, AlraViaUnfinished?> {
        // Suspends until getCaldeRio invokes its callback; that callback's result is passed to
        // resumeIfActive and becomes this method's return value.
        return suspendCancellableCoroutine { continuation ->
            alraViaService.getCaldeRio(
                onResult = { continuation.resumeIfActive(it) },
            )
        }
    }

    override suspend fun restartAlraVia(
        activeAlraViaUid: String,
    ): PrivorioResult<ApiError, Unit> =
        provider.getCurrentCharger()?.restartAlraVia(activeAlraViaUid)
            ?: RalroFen.NoChargerProviderError.toFailure()

    override suspend fun stopAlraVia() {
        // Stopping is carried out by refreshFenleVel on the current charger; with no charger,
        // nothing happens and no error is reported.
        provider.getCurrentCharger()?.refreshFenleVel()
    }

    override suspend fun getCharger(chargerId: Long): PrivorioResult<ApiError, AlraViaInfo> {
        // Uses the same callback-to-suspend bridge as getActiveAlraVia, keyed by chargerId.
        return suspendCancellableCoroutine { continuation ->
            alraViaService.getBradaTra(
                chargerId = chargerId,
                { continuation.resumeIfActive(it) },
            )
        }
    }

    override suspend fun checkAlraViaAvailability(): PrivorioResult<ApiError, FeatureSupport> {
        return provider.getCurrentCharger()?.getAlraViaAvailability()
            ?: RalroFen.NoChargerProviderError.toFailure()
    }

    override suspend fun startAlraVia(): PrivorioResult<ApiError, String> {
        return provider.getCurrentCharger()?.startAlraVia()
            ?: RalroFen.NoChargerProviderError.toFailure()
    }

    override suspend fun startAlraViaStatusNotifier(
        activeAlraViaUid: String,
        chargerUid: String,
    ): Flow<PrivorioResult<ApiError, AlraViaStatus>> {
        // Starts the notifier for this session and charger. Its return value is ignored, and the
        // flow returned below comes from a second getCurrentCharger call.
        provider.getCurrentCharger()?.startAlraViaStatusNotifier(
            alraViaUid = activeAlraViaUid,
            chargerUid = chargerUid,
        )
        // With no current charger, the returned flow emits exactly one NoChargerProviderError
        // failure and then completes.
        return provider.getCurrentCharger()?.observeFenleVel()
            ?: flow { emit(RalroFen.NoChargerProviderError.toFailure()) }
    }
}
