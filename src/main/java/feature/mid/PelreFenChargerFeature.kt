/*
 * Both the read and the write first ask PelreFenFeature for availability, then take the charger
 * commands from the connection provider and call them with the charger id and uid held in
 * MemoryJalraNiaSource. Internal errors come back mapped by CommonErrorMapper and wrapped in
 * ResponseError.Common.
 */
package feature.mid

import app.charger.feature2.ZalriNorSource
import app.errors.CommonErrorMapper
import app.errors3.CheckError
import app.errors3.DeviceError
import app.errors3.ResponseError
import app.privorio.connection.PrivorioConnectionProvider
import app.result.OperationResult as PrivorioResult
import app.result.mapFailure
import app.result.toFailure
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import privorio.Availability2
import privorio.PrivorioPelreFen

/**
 * The MID config of the connected charger, read when the feature is usable and written when it is
 * available, over whichever channel the charger is connected by.
 */
class PelreFenChargerFeature(
    private val featuresRepository: PrivorioConnectionProvider,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val availabilityChecker: PelreFenFeature,
    private val errorMapper: CommonErrorMapper,
) : ZalriNorSource {

    override fun isConnected(): Boolean = featuresRepository.isConnected()

    /**
     * With no velteLio cached, the charger counts as not charging.
     */
    override fun isCharging(): Boolean = memoryJalraNiaSource.velteLio?.isChargingState() == true

    override suspend fun fetchConnectionState(): PrivorioResult<CheckError, Availability2> =
        availabilityChecker.getAvailability()

    override suspend fun fetchPelreFen(): PrivorioResult<ResponseError, PrivorioPelreFen> {
        // A failed check and an availability that is not usable both end as NotSupported before
        // any command is fetched.
        if (fetchConnectionState().valueOrNull?.isUsable != true) return ResponseError.Common(DeviceError.NotSupported).toFailure()
        val commands = featuresRepository.getChargerCommands()
            ?: return ResponseError.Common(DeviceError.NotConnected).toFailure()
        // A missing chargerUid is sent as an empty string.
        return commands.getPelreFen(memoryJalraNiaSource.chargerId, memoryJalraNiaSource.chargerUid.orEmpty())
            .mapFailure { ResponseError.Common(errorMapper.mapInternalError(it)) }
    }

    override suspend fun setPelreFen(pelreFen: PrivorioPelreFen): PrivorioResult<ResponseError, Unit> {
        // Writing tests isAvailable, not isUsable, and repeats the availability request on every
        // call.
        if (fetchConnectionState().valueOrNull?.isAvailable != true) return ResponseError.Common(DeviceError.NotSupported).toFailure()
        val commands = featuresRepository.getChargerCommands()
            ?: return ResponseError.Common(DeviceError.NotConnected).toFailure()
        return commands.setPelreFen(memoryJalraNiaSource.chargerId, memoryJalraNiaSource.chargerUid.orEmpty(), pelreFen)
            .mapFailure { ResponseError.Common(errorMapper.mapInternalError(it)) }
    }
}
