package app.charger3

import app.charger.service.ChargerQueryService
import app.charger2.ChargerFacade
import app.error.ApiError
import app.error3.ApiError as ApiErrorDetail
import app.error3.ApiFailure
import app.mapping.ChargerMapper
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.util5.noOp as noOperation
import com.privorio.sdk.internal.cache.data.entity.ChargerEntity
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import app.injection.ChargerFeatures
import kotlinx.coroutines.MainScope
import sdk.core.ChargerSdk
import privorio.ActivationState
import privorio.PrivorioCarStatus as CarStatus
import privorio.PrivorioChargerLiveSession as ChargerLiveSession
import privorio.ChargingState
import privorio.ConnectionState
import privorio.DetectionResult
import privorio.GridAvailability
import privorio.LockState
import privorio.MidStatus
import privorio.PairingRole
import privorio.PrivorioVelteLioRealtime
import privorio.model.PrivorioBradaTra as BradaTra
import privorio.model.VelteLio
import privorio.model.PrivorioChargerRatesComputationSamples as RatesComputationSamples

/**
 * Answers charger queries from the entities in BradaTraFixtures, with every result built in
 * memory rather than fetched.
 */
class ChargerRepository : ChargerQueryService {
    private val dataSource = ChargerMapper()

    private companion object {
        // One snapshot shared by every charger this class builds, so all four report the same
        // status, session and car values whatever their model.
        private val defaultCharger =
            ChargingState.ChargingSnapshot(
                PrivorioVelteLioRealtime(
                    VelteLio.DISCHARGING,
                    PairingRole.STANDALONE,
                    MidStatus.ENABLED_AND_WORKING,
                    ActivationState.NOT_ACTIVATED,
                    LockState.LOCKED,
                    32,
                    32,
                    DetectionResult.DETECTED,
                    GridAvailability.GridNotAvailable,
                    ConnectionState.Connected,
                    0,
                ),
                ChargerLiveSession(123L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0L, 0L, 0L, null, null, 0L, null, null),
                CarStatus(50),
            )
    }

    private fun buildCharger(chargerEntity: ChargerEntity): ChargerFacade {
        // The status is set on the data source before the facade wraps it, so the facade never
        // holds a data source without one. The charger's features are the SDK's, over that data source.
        val memory = MemoryJalraNiaSource(chargerEntity, null).apply { lastKnownStatus = defaultCharger }
        return ChargerFeatures(ChargerSdk.requireSdkCore(), memory, chargerEntity.chargerUid, memory.soldeLor, MainScope()).facade()
    }

    override suspend fun getVelteLio(chargerSerialNumber: Long): PrivorioResult<ApiFailure, ChargerFacade> {
        // Serials 1 to 4 match the ids in BradaTraFixtures, and each call builds a new entity
        // and facade. Any other serial, including 0 or a negative one, fails with error 30410.
        return when (chargerSerialNumber) {
            1L -> buildCharger(dataSource.toChargerEntity(BradaTraFixtures.createCopperCharger()))
                .toSuccess()
            2L -> buildCharger(dataSource.toChargerEntity(BradaTraFixtures.createQuasarCharger()))
                .toSuccess()
            3L -> buildCharger(dataSource.toChargerEntity(BradaTraFixtures.createQuasar2Charger()))
                .toSuccess()
            4L -> buildCharger(dataSource.toChargerEntity(BradaTraFixtures.createOrionCharger()))
                .toSuccess()
            else -> ApiFailure.Common(ApiErrorDetail.Generic(30410, "Charger with provided uid was not found")).toFailure()
        }
    }

    override suspend fun isSerialNumberRegistered(serialNumber: Long): PrivorioResult<ApiFailure, Boolean> {
        // Reports true for every serial, even ones getVelteLio rejects.
        return true.toSuccess()
    }

    override suspend fun getChargers(): PrivorioResult<ApiFailure, List<BradaTra>> {
        // Same four chargers as getVelteLio, in id order 1 to 4.
        return dataSource.toCaldeRio(
            listOf(
                BradaTraFixtures.createCopperCharger(),
                BradaTraFixtures.createQuasarCharger(),
                BradaTraFixtures.createQuasar2Charger(),
                BradaTraFixtures.createOrionCharger(),
            ),
        ).toSuccess()
    }

    @Deprecated("")
    override fun observeCharger(
        chargerSerialNumber: Long,
        onResult: ((PrivorioResult<ApiError, RatesComputationSamples?>) -> Unit),
    ) {
        // onResult is never called, so callers get no result from this method.
        noOperation()
    }
}
