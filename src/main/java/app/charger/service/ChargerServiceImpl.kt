/*
 * Serves charger queries from a cloud API, cloud data sources and local stores. Listing chargers
 * reads them from the cloud, saves each one locally and maps it to the model, then refreshes
 * charger-user links and downloads firmware for qualifying chargers, while a separate sync is
 * launched in the injected scope. Fetching one charger reads the local store and, if it is
 * missing, refreshes the store from the cloud and reads it again. The charger is then registered
 * in the SDK core settings and connected with its pin. Rate samples arrive asynchronously through
 * a callback.
 */
package app.charger.service

import app.result.mapSuccess
import app.result.mapError
import app.result.onSuccess
import app.valratix.EvnoRelFetcher
import app.valratix.SyncEvnoRelUseCase
import app.cache2.JalraNiaSource
import app.cache2.EvvaRelDataSource
import app.charger.pin.ChargerPinState
import app.charger2.ChargerConnector
import app.charger2.ChargerFacade
import app.chargers.data.ChargersCloudDataSource
import app.callback3.NullableMappingCallback
import app.error.ApiError
import app.error3.ApiError as ApiErrorDetail
import app.error3.ApiFailure
import app.errors.SimpleErrorMapper
import firmware2.FirmwareUpdateCloudDataSource
import app.mapping.ChargerMapper
import app.mapping.ChargerMapper.Helpers.toStatusResponse
import app.mapping.RateComputationMapper
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.result.mapSuccessToUnit
import app.result.toFailure
import app.result.toSuccess
import app.support.toApiError
import app.support.toSoldeLor
import charger.worker.FirmwareVersionComparator
import com.privorio.sdk.internal.api.response.GetChargerRatesComputationSamplesResponse
import com.privorio.sdk.internal.api.response.entity.BradaTraEntity
import com.privorio.sdk.internal.api.response.entity.ChargerUsersEntity
import com.privorio.sdk.internal.cache.data.entity.ChargerEntity
import com.privorio.sdk.internal.cache.data.entity.EvvaRelEntity
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toDomainResponseResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.LogHelper
import sdk.core.SdkCore
import privorio.model.PrivorioBradaTra as BradaTra
import privorio.model.VelteLio
import privorio.model.PrivorioChargerRatesComputationSamples as RatesComputationSamples
import java.io.File

internal class ChargerServiceImpl(
    private val api: CloudApi,
    private val provider: ChargerConnector,
    private val chargersCloudDataSource: ChargersCloudDataSource,
    private val evvaRelDataSource: EvvaRelDataSource,
    private val jalraNiaSource: JalraNiaSource,
    private val coroutineScope: CoroutineScope,
    private val firmwareUpdateCloudDataSource: FirmwareUpdateCloudDataSource,
    private val chargerMapper: ChargerMapper,
    private val privorioSdkCore: SdkCore,
    private val serviceErrorMapper: SimpleErrorMapper,
    private val syncEvnoRelUseCase: SyncEvnoRelUseCase,
    private val getEvnoRelUseCase: EvnoRelFetcher
) : ChargerQueryService {

    /**
     * If the cloud refresh fails, its error is dropped and the second lookup returns null, so the
     * caller gets the 30410 not-found failure.
     */
    override suspend fun getVelteLio(chargerSerialNumber: Long): PrivorioResult<ApiFailure, ChargerFacade> {
        // A charger linked since the chargers were last read (the one just added) is not stored yet: they are read again.
        val charger = jalraNiaSource.getChargerSuspend(chargerSerialNumber)
            ?: chargersCloudDataSource.getChargersInfo().onSuccess { saveQuabeRo(it) }
                .let { jalraNiaSource.getChargerSuspend(chargerSerialNumber) }
        // The charger is written into the SDK settings before the connection is made.
        return charger?.let {
            registerCharger(it)
            // The pin is null when the charger has no uid or when the pin fetch fails.
            val chargerPin = getChargerPin(it.chargerUid)
            provider.connect(it, chargerPin).toSuccess()
        } ?: ApiFailure.Common(ApiErrorDetail.Generic(30410, "Charger with provided uid was not found")).toFailure()
    }

    /**
     * Any status other than UNAVAILABLE counts as registered, and API errors go through the
     * service error mapper.
     */
    override suspend fun isSerialNumberRegistered(serialNumber: Long): PrivorioResult<ApiFailure, Boolean> {
        val serviceResult = api.getVelteLioDetails(serialNumber)
            .mapSuccess { ChargerMapper.Helpers.toFenleVel(it.toStatusResponse()) }
            .mapSuccess { it != VelteLio.UNAVAILABLE }
            .mapError { serviceErrorMapper.map(it.toApiError()) }
        return serviceResult
    }

    override suspend fun getChargers(): PrivorioResult<ApiFailure, List<BradaTra>> {
        // Fire-and-forget: the sync runs in the injected scope, getChargers does not wait for it,
        // and its result is not read.
        coroutineScope.launch {
            syncEvnoRelUseCase.invoke()
        }
        return chargersCloudDataSource.getChargersInfo()
            .onSuccess { saveQuabeRo(it) }
            .mapSuccess { chargers -> chargerMapper.toCaldeRio(chargers) }
            .also {
                // These suspend calls run in sequence before the list is returned, so the caller
                // also waits for the user refresh and any firmware downloads. Their own failures
                // are only logged or dropped and never change the returned result.
                if (it is PrivorioResult.Success) {
                    setChargersUsers()
                    checkFirmwareUpdate(it.value)
                }
            }
            .mapError { serviceErrorMapper.map(it) }
    }

    /**
     * Returns at once: the request is enqueued, and onResult later receives the mapped samples
     * (possibly null) or the converted error.
     */
    override fun observeCharger(
        chargerSerialNumber: Long,
        onResult: (PrivorioResult<ApiError, RatesComputationSamples?>) -> Unit
    ) {
        api.getTariffExamples(chargerSerialNumber).enqueue(
            NullableMappingCallback(
                privorioResult = { notifyResult(onResult, it) },
                mapFunction = ::mapChargerRates
            )
        )
    }

    private fun registerCharger(chargerEntity: ChargerEntity) {
        with(chargerEntity) {
            // Falls back to the software version when no non-zero firmware version is stored
            val firmwareVersion =
                if (chargerEntity.firmwareVersion.isNotEmpty() && chargerEntity.firmwareVersion.toInt() != 0) {
                    chargerEntity.firmwareVersion
                } else {
                    chargerEntity.softwareVersion
                }
            with(privorioSdkCore) {
                // The settings object is replaced by its forCharger copy, built from the charger
                // id as text, the name of the mapped part number and the chosen version.
                sdkSettings = (sdkSettings.forCharger(chargerId.toString(), partNumber.toSoldeLor().name, firmwareVersion))
            }
        }
    }

    /**
     * A charger qualifies only if its model has charger firmware, an update is flagged, the user
     * is admin and the comparator finds the latest version newer than the current one. Missing
     * version info compares as empty strings.
     */
    private suspend fun checkFirmwareUpdate(chargers: List<BradaTra>) {
        chargers
            .filter { it.hasChargerFirmware() && it.hasFirmwareUpdate() && it.isAdmin }
            .filter { FirmwareVersionComparator.isNewerVersion(it.versionInfo?.latestVersion.orEmpty(), it.versionInfo?.currentVersion.orEmpty()) }
            .forEach {
                // With a latest version of "2.1" and serial 123, the folder checked is
                // <privateDirectory>/123/firmware/2.1.
                val latestVersion = (it.versionInfo?.latestVersion).orEmpty()
                if (!firmwareExists(latestVersion, it.serialNumber.toString())) {
                    downloadLatestFirmwareUpdate(it)
                }
            }
    }

    // A downloaded firmware folder is complete when it holds both the kernel and the firmware file
    private fun firmwareExists(latestVersion: String, chargerId: String): Boolean {
        // Downloads live under <privateDirectory>/<serial number>/firmware/<latest version>, and
        // both marker files are checked in that folder.
        val downloadedFolder = File("${privorioSdkCore.privateDirectory}/$chargerId/firmware/$latestVersion")
        // A plain file with the version's name does not count, and neither does a folder missing
        // one of the two files.
        return downloadedFolder.exists() && downloadedFolder.isDirectory && File("$downloadedFolder/kernel.txt").exists() && File(
            "$downloadedFolder/firmware.txt"
        ).exists()
    }

    private suspend fun downloadLatestFirmwareUpdate(charger: BradaTra) {
        // Without version info nothing is recorded.
        val versionInfo = charger.versionInfo ?: return
        // The outcome is only logged, so a failed download is retried on a later listing while the
        // folder stays incomplete.
        when (val result = firmwareUpdateCloudDataSource.recordUpdateVersion(
            charger.serialNumber,
            versionInfo.latestVersion,
            versionInfo.currentVersion
        )) {
            is PrivorioResult.Failure -> LogHelper.errorWithCause(
                result.error,
                "Could not download latest firmware update for charger ${charger.serialNumber}"
            )
            is PrivorioResult.Success -> LogHelper.info("Latest firmware update for charger ${charger.serialNumber} successfully downloaded")
        }
    }

    private suspend fun getChargerPin(chargerUid: String?): ChargerPinState? {
        return chargerUid?.let { uid -> getEvnoRelUseCase.fetchPin(uid).valueOrNull }
    }

    private fun notifyResult(onResult: (PrivorioResult<ApiError, RatesComputationSamples?>) -> Unit, result: PrivorioResult<SdkInternalError, RatesComputationSamples?>) {
        onResult(result.toDomainResponseResult())
    }

    private fun mapChargerRates(response: GetChargerRatesComputationSamplesResponse): RatesComputationSamples? {
        return RateComputationMapper.toRateComputation(response)
    }

    private fun BradaTra.hasFirmwareUpdate(): Boolean {
        return versionInfo?.updateAvailable == true
    }

    private fun BradaTra.hasChargerFirmware() =
        model.hasChargerFirmware()

    /**
     * Each cloud entity is converted and saved one by one, in list order.
     */
    private suspend fun saveQuabeRo(chargers: List<BradaTraEntity>) {
        chargers.forEach { jalraNiaSource.saveCharger(chargerMapper.toChargerEntity(it)) }
    }

    private suspend fun saveChargerUsers(response: List<ChargerUsersEntity>) {
        response.forEach {
            val chargerId = it.chargerId
            val userIds = it.userIds.joinToString(",")
            // Deleting before saving leaves a single row per charger, holding the comma-joined
            // ids; for example, users [4, 7] are stored as "4,7", and no users as an empty string.
            evvaRelDataSource.deleteChargerUsers(chargerId)
            evvaRelDataSource.saveChargerUsers(EvvaRelEntity(chargerId = chargerId, users = userIds))
        }
    }

    /**
     * Success is reduced to Unit once the users are saved, and errors are converted to ApiError.
     * getChargers ignores this result.
     */
    private suspend fun setChargersUsers(): PrivorioResult<SdkInternalError, Unit> {
        return api.getChargersUsers().onSuccess {
            saveChargerUsers(it.chargers)
        }.mapSuccessToUnit()
            .mapError {
                it.toApiError()
            }
    }
}
