/*
 * Runs a charger firmware update: it checks whether a newer version exists, reads the downloaded
 * kernel and firmware text files from app private storage, and streams them to the charger while
 * publishing UI states. checkForFirmwareUpdate asks the connected charger for its update status,
 * and when the newer version's files are not yet on disk it schedules a background download.
 * performFirmwareUpdate runs its availability, bluetooth-name and file-loading steps in order, and
 * any failing step skips the rest; it then launches a job that observes progress. States go out
 * through a shared flow with no replay, which startUpdateInstallAsync turns into per-stage
 * callbacks. The version recorded for the charger id in FirmwareUpdateVersionStore decides which
 * version folder is read.
 */
package app.firmwareupdate2

import app.charger.feature2.FirmwareUpdater2
import app.charging.mapper.ErrorMapper
import app.charging.mapper.ProgressStateMapper
import app.connection.data.BootUpProtectionRepository
import app.protection.RequestPriority
import app.di2.AppServices
import app.errors3.CheckError
import app.errors3.DeviceError
import app.errors3.FirmwareException
import app.firmware3.ChargerDownloadFirmwareEntity
import app.firmware3.SymeToFileEntity
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.util5.FeatureUtils
import app.util5.StreamHelper
import app.util5.UnitProvider
import app.privorio.connection.PrivorioConnectionProvider
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import app.error.ApiError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import com.privorio.sdk.model.PrivorioAvailabilityErrorMapper
import firmware2.FirmwareUpdateAvailabilityChecker
import firmware2.FirmwareUpdateVersionStore
import charger.worker.ChargerWorkScheduler
import firmwareupdate.FirmwareUpdateProgress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.LogHelper
import privorio.Availability2
import privorio.InviteUserViewState
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds the running update job and the state flow shared by performFirmwareUpdate and
 * startUpdateInstallAsync. The charger id, current version and bluetooth name are read from
 * memoryJalraNiaSource each time they are used, not cached here.
 */
@Suppress("StringLiteralDuplication")
class FirmwareUpdateChargerFeature(
    private val featuresRepository: PrivorioConnectionProvider,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val firmwareVersionManager: FirmwareUpdateVersionStore,
    private val bootupProtectionDataSource: BootUpProtectionRepository,
    private val availabilityChecker: FirmwareUpdateAvailabilityChecker,
    private val availabilityErrorMapper: PrivorioAvailabilityErrorMapper,
    private val errorMapper: ErrorMapper,
    private val firmwareUpdateStateMapper: ProgressStateMapper,
    private val coroutineScope: CoroutineScope
) : FirmwareUpdater2 {

    companion object {
        /**
         * performFirmwareUpdate goes on only when the charger's bluetooth name contains this text;
         * otherwise it cancels the update and fails with a generic -1 error.
         */
        private const val UPDATE_COMMUNICATION_BLUETOOTH_RATE = "19200"
    }

    /**
     * Assigned when progress collection is launched. performFirmwareUpdate refuses a new run while
     * this job is active, and the collector cancels it on an Error or Completed progress.
     */
    private var firmwareUpdateJob: Job? = null
    /**
     * Built with no replay and no buffer: with no subscribers an emitted state is dropped, and
     * with subscribers emit suspends until each one has taken it.
     */
    private val mutableState: MutableSharedFlow<InviteUserViewState> = MutableSharedFlow()
    val state: Flow<InviteUserViewState> = mutableState.asSharedFlow()

    /**
     * Compares the version stored for this charger against the version the charger reports. It is
     * used only as a fallback when the status request fails, so a downloaded version above the
     * installed one still counts as an update.
     */
    private fun hasNewerInstalledFirmware(): Boolean {
        val currentVersion = firmwareVersionManager.getVersionMap()[memoryJalraNiaSource.chargerId] ?: ""
        val currentChargerVersionNumber = FeatureUtils.versionNumber(memoryJalraNiaSource.currentVersion)
        val updateVersionNumber = FeatureUtils.versionNumber(currentVersion)

        return updateVersionNumber > currentChargerVersionNumber
    }

    /**
     * Checks the version that is passed in, while readFirmwareFile always uses the version
     * recorded in the store.
     */
    private fun isFirmwareDownloaded(chargerId: Long, version: String): Boolean {
        // Both kernel.txt and firmware.txt must exist under privateDirectory/chargerId/firmware/version
        // for the version to count as downloaded.
        val filePath: String = "${AppServices.instance.privateDirectory}/$chargerId/firmware/$version"
        val rootDirectory = File(filePath)
        return rootDirectory.exists() && rootDirectory.isDirectory &&
            File("$filePath/kernel.txt").exists() &&
            File("$filePath/firmware.txt").exists()
    }

    /**
     * A missing or unopenable file gives null instead of an exception, so readFirmwareFile can
     * turn the absence into a null text.
     */
    private fun openInputStream(path: String): InputStream? = try {
        FileInputStream(File(path))
    } catch (e: FileNotFoundException) {
        LogHelper.warning(e.cause.toString())
        null
    }

    /**
     * Reached only after the availability fetch itself succeeded; an unavailable charger becomes a
     * NotSupported failure.
     */
    private fun mapAvailabilityResult(availability: Availability2): PrivorioResult<FirmwareException, Unit> = when {
        availability.isAvailable -> Unit.toSuccess()
        else -> FirmwareException.Common(DeviceError.NotSupported).toFailure()
    }

    /**
     * A null result means getChargerCommands returned null, so the ?. chain never ran; it maps to
     * NotConnected. SDK errors go through errorMapper.
     */
    private fun <T> mapToPublicResult(
        result: PrivorioResult<out SdkInternalError, out T>?
    ): PrivorioResult<FirmwareException, T> = when (result) {
        is PrivorioResult.Failure -> errorMapper.fromSdkError(result.error).toFailure()
        is PrivorioResult.Success -> result.value.toSuccess()
        // Covers the case where the charger has no command interface, which none of the SDK error
        // cases do.
        null -> FirmwareException.Common(DeviceError.NotConnected).toFailure()
    }

    /**
     * Both files are read before either is checked. When both are missing, the kernel error wins
     * because its branch comes first.
     */
    private fun loadFirmwareFiles(): PrivorioResult<SdkInternalError, ChargerDownloadFirmwareEntity> {
        val currentVersion = firmwareVersionManager.getVersionMap()[memoryJalraNiaSource.chargerId] ?: ""
        val chargerKernel = readFirmwareFile("kernel.txt", currentVersion)
        val chargerFirmware = readFirmwareFile("firmware.txt", currentVersion)

        return when {
            chargerKernel != null && chargerFirmware != null -> ChargerDownloadFirmwareEntity(
                firmware = SymeToFileEntity(version = currentVersion, file = chargerFirmware),
                kernel = SymeToFileEntity(version = currentVersion, file = chargerKernel)
            ).toSuccess()
            chargerKernel == null -> SdkInternalDomainError.ChargerFirmwareUpdateKernelFileNotFound.toFailure()
            else -> SdkInternalDomainError.ChargerFirmwareUpdateFileNotFound.toFailure()
        }
    }

    /**
     * Builds the same path layout that isFirmwareDownloaded checks, using
     * memoryJalraNiaSource.chargerId, and returns the file's whole text or null.
     */
    private fun readFirmwareFile(fileName: String, version: String): String? {
        val rootPath: String = "${AppServices.instance.privateDirectory}/${memoryJalraNiaSource.chargerId}/firmware/$version"
        val filePath = "$rootPath/$fileName"
        val file: InputStream? = openInputStream(filePath)
        return file?.let(StreamHelper::readText)
    }

    /**
     * Registers a LARGE-priority boot-up protection for the charger first and disconnects
     * afterwards; it is called once the progress flow reports Completed.
     */
    private fun enableBootupProtection() {
        bootupProtectionDataSource.startBootUpProcessProtected(
            chargerId = memoryJalraNiaSource.chargerId,
            type = RequestPriority.LARGE
        )
        featuresRepository.disconnect()
    }

    private suspend fun emitState(newState: InviteUserViewState) {
        mutableState.emit(newState)
    }

    suspend fun fetchCharger(): PrivorioResult<CheckError, Availability2> {
        return availabilityChecker.getAvailability()
    }

    /**
     * Returns true only when the charger is below the cloud's latest version and that version's
     * files are already on disk. When the files are missing it schedules a download and returns
     * false, so a later call can report true.
     */
    suspend fun checkForFirmwareUpdate(): PrivorioResult<FirmwareException, Boolean> {
        val chargerId = memoryJalraNiaSource.chargerId
        // A missing cloud connection returns NotConnected straight from this function, which skips
        // the hasNewerInstalledFirmware fallback below.
        val updateCheckResult: PrivorioResult<SdkInternalError, Boolean> = run {
            val commands = featuresRepository.getBradaTra()
                ?: return errorMapper.fromSdkError(SdkInternalDomainError.ChargerNotConnected).toFailure()
            when (val firmwareUpdate = commands.getFirmwareUpdateStatus(chargerId)) {
                is PrivorioResult.Failure -> PrivorioResult.failure(firmwareUpdate.error)
                is PrivorioResult.Success -> {
                    // Also stays false when the charger is already at or above latestVersion.
                    var updatesPending = false
                    if (FeatureUtils.versionNumber(memoryJalraNiaSource.currentVersion) <
                        FeatureUtils.versionNumber(firmwareUpdate.value.latestVersion)
                    ) {
                        if (isFirmwareDownloaded(
                                chargerId,
                                firmwareUpdate.value.latestVersion
                            )
                        ) {
                            updatesPending = true
                        } else {
                            // The worker gets latestVersion as the version to fetch and the
                            // status's currentVersion as nextVersion.
                            ChargerWorkScheduler.dispatchFirmwareUpdate(
                                chargerId = chargerId,
                                latestAvailableFirmwareVersion = firmwareUpdate.value.latestVersion,
                                nextVersion = firmwareUpdate.value.currentVersion
                            )
                        }
                    }
                    updatesPending.toSuccess()
                }
            }
        }

        // Example: the status request fails, but the store holds a version above the charger's
        // installed one; the result is true and the error is dropped.
        return when (updateCheckResult) {
            is PrivorioResult.Failure -> if (hasNewerInstalledFirmware()) {
                true.toSuccess()
            } else {
                errorMapper.fromSdkError(updateCheckResult.error).toFailure()
            }
            is PrivorioResult.Success -> updateCheckResult.value.toSuccess()
        }
    }

    /**
     * The steps run in order: Preparing, availability, Verifying, the bluetooth name check,
     * Rebooting and file load, then launching progress collection. Success is returned once
     * collection is launched, not when flashing ends; later outcomes reach callers only through
     * state.
     */
    suspend fun performFirmwareUpdate(): PrivorioResult<FirmwareException, Unit> {
        // Guards against two concurrent runs feeding the same state flow.
        if (firmwareUpdateJob?.isActive == true) {
            return FirmwareException.ChargerFirmwareAlreadyUpdating.toFailure()
        }

        // Emitted before any check, so subscribers see Preparing even when the availability check
        // fails at once.
        emitState(InviteUserViewState.Preparing)
        // A failed fetch passes through two mappers, the availability mapper and then
        // errorMapper.fromResultError, to become a FirmwareException.
        val availabilityCheck: PrivorioResult<FirmwareException, Availability2> =
            when (val availabilityCheckResult = fetchCharger()) {
                is PrivorioResult.Failure -> availabilityErrorMapper
                    .mapError(availabilityCheckResult.error)
                    .let(errorMapper::fromResultError)
                    .toFailure()
                is PrivorioResult.Success -> availabilityCheckResult.value.toSuccess()
            }
        val availabilityResult: PrivorioResult<FirmwareException, Unit> = when (availabilityCheck) {
            is PrivorioResult.Failure -> PrivorioResult.failure(availabilityCheck.error)
            is PrivorioResult.Success -> mapAvailabilityResult(availabilityCheck.value)
        }

        val updateCommunicationResult: PrivorioResult<FirmwareException, ChargerDownloadFirmwareEntity> =
            if (availabilityResult is PrivorioResult.Failure) {
                PrivorioResult.failure(availabilityResult.error)
            } else {
                emitState(InviteUserViewState.Verifying)

                // When there are no charger commands, this becomes NotConnected through
                // mapToPublicResult.
                val bluetoothNameResult: PrivorioResult<FirmwareException, String> = featuresRepository
                    .getChargerCommands()
                    ?.getBluetoothName()
                    .let(::mapToPublicResult)
                when (bluetoothNameResult) {
                    is PrivorioResult.Failure -> PrivorioResult.failure(bluetoothNameResult.error)
                    is PrivorioResult.Success -> {
                        // The result of cancelUpdate is mapped but not used; this step fails with
                        // the generic error whatever that call returns.
                        if (!bluetoothNameResult.value.contains(UPDATE_COMMUNICATION_BLUETOOTH_RATE)) {
                            featuresRepository
                                .getChargerCommands()
                                ?.cancelUpdate()
                                .let(::mapToPublicResult)
                            FirmwareException.Common(
                                DeviceError.Generic(
                                    -1,
                                    "Error preparing the firmware update communication"
                                )
                            ).toFailure()
                        } else {
                            // Rebooting is emitted before the files are read, so a missing file
                            // produces Rebooting followed by Error.
                            emitState(InviteUserViewState.Rebooting)
                            mapToPublicResult(loadFirmwareFiles())
                        }
                    }
                }
            }

        val updateResult: PrivorioResult<FirmwareException, Unit> = when (updateCommunicationResult) {
            is PrivorioResult.Failure -> updateCommunicationResult.error.toFailure()
            is PrivorioResult.Success -> {
                val firmwareFiles = updateCommunicationResult.value
                if (firmwareFiles != null) {
                    try {
                        firmwareUpdateJob = featuresRepository
                            .getChargerCommands()
                            ?.observeUpdateProgress(
                                bluetoothName = memoryJalraNiaSource.bluetoothName,
                                kernelFile = firmwareFiles.kernel.file,
                                firmwareFile = firmwareFiles.firmware.file
                            )
                            ?.onEach { progress ->
                                emitState(firmwareUpdateStateMapper.toUiFlow(progress))
                                // Each progress value is mapped and emitted first, so subscribers
                                // see the Error or Completed state before the job is cancelled.
                                when (progress) {
                                    is FirmwareUpdateProgress.Error -> firmwareUpdateJob?.cancel()
                                    FirmwareUpdateProgress.Completed -> {
                                        // Boot-up protection and the disconnect happen before the
                                        // collector cancels itself.
                                        enableBootupProtection()
                                        firmwareUpdateJob?.cancel()
                                    }
                                    else -> UnitProvider.getUnit()
                                }
                            }
                            ?.launchIn(coroutineScope)
                        // launchIn does not suspend, so success here only means that collection
                        // has started.
                        Unit.toSuccess()
                    } catch (e: FirmwareException) {
                        e.toFailure()
                    }
                } else {
                    FirmwareException.Common(
                        DeviceError.Generic(-1, "Error recovering files")
                    ).toFailure()
                }
            }
        }

        // Each failing path, including a run that is already updating, emits Error so state
        // subscribers learn of it as well as the caller.
        if (updateResult is PrivorioResult.Failure) {
            emitState(InviteUserViewState.Error(error = updateResult.error))
            return updateResult
        }
        return PrivorioResult.success(Unit)
    }

    /**
     * Runs on coroutineScope and converts FirmwareException to ApiError; onResult is invoked from
     * that coroutine, not from the caller's thread.
     */
    override fun checkForUpdates(onResult: (PrivorioResult<ApiError, Boolean>) -> Unit) {
        coroutineScope.launch {
            val result = when (val update = checkForFirmwareUpdate()) {
                is PrivorioResult.Failure -> errorMapper.toApiError(update.error).toFailure()
                is PrivorioResult.Success -> update.value.toSuccess()
            }
            onResult(result)
        }
    }

    /**
     * Checks first that both files for the stored version can be read. If either is missing it
     * reports ChargerFirmwarePendingDownload, whichever file it is. performFirmwareUpdate reads
     * the files again later.
     */
    override fun startUpdateInstall(
        onKernelStart: () -> Unit,
        onKernelProgressUpdate: (Int) -> Unit,
        onKernelUpdated: () -> Unit,
        onFirmwareStart: () -> Unit,
        onFirmwareProgressUpdate: (Int) -> Unit,
        onFirmwareUpdated: () -> Unit,
        onFailure: (ApiError) -> Unit
    ) {
        when (loadFirmwareFiles()) {
            is PrivorioResult.Failure -> onFailure(
                SdkInternalDomainError.ChargerFirmwarePendingDownload.toDomainError()
            )
            is PrivorioResult.Success -> startUpdateInstallAsync(
                onKernelStart = onKernelStart,
                onKernelProgressUpdate = onKernelProgressUpdate,
                onKernelUpdated = onKernelUpdated,
                onFirmwareStart = onFirmwareStart,
                onFirmwareProgressUpdate = onFirmwareProgressUpdate,
                onFirmwareUpdated = onFirmwareUpdated,
                onFailure = onFailure
            )
        }
    }

    /**
     * Synchronous and never fails: any failure to load the files becomes false.
     */
    override fun checkUpdateStatus(onResult: (PrivorioResult<ApiError, Boolean>) -> Unit) {
        val result = when (loadFirmwareFiles()) {
            is PrivorioResult.Failure -> false.toSuccess()
            is PrivorioResult.Success -> true.toSuccess()
        }
        onResult(result)
    }

    /**
     * The state collector is launched before the update coroutine. Because the flow keeps no
     * replay, any state emitted before the collector subscribes is never seen by these callbacks.
     */
    override fun startUpdateInstallAsync(
        onKernelStart: () -> Unit,
        onKernelProgressUpdate: (Int) -> Unit,
        onKernelUpdated: () -> Unit,
        onFirmwareStart: () -> Unit,
        onFirmwareProgressUpdate: (Int) -> Unit,
        onFirmwareUpdated: () -> Unit,
        onFailure: (ApiError) -> Unit
    ) {
        // A failure can show up both as an Error state in the collector and as a Failure result
        // from performFirmwareUpdate; this flag lets only the first of them call onFailure.
        val failureReported = AtomicBoolean(false)
        val stateJob = state.onEach {
            when (it) {
                is InviteUserViewState.Completed -> {
                    onFirmwareUpdated()
                    // Cancels stateJob itself, which ends the join in the update coroutine.
                    currentCoroutineContext().cancel()
                }
                is InviteUserViewState.Error -> {
                    if (failureReported.compareAndSet(false, true)) onFailure(errorMapper.toApiError(it.error))
                    currentCoroutineContext().cancel()
                }
                // The first half of the progress belongs to the kernel, the second half to the firmware
                is InviteUserViewState.Progress -> when (it.percent) {
                    // Example: 25 gives kernel progress 50, 75 gives firmware progress 50, and 50
                    // marks the kernel done and starts the firmware; values outside 0..100 are
                    // ignored.
                    0 -> onKernelStart()
                    in 1..49 -> onKernelProgressUpdate(it.percent * 2)
                    50 -> {
                        onKernelUpdated()
                        onFirmwareStart()
                    }
                    in 51..99 -> onFirmwareProgressUpdate((it.percent - 50) * 2)
                    // A later Completed state calls onFirmwareUpdated as well.
                    100 -> onFirmwareUpdated()
                }
                else -> UnitProvider.getUnit()
            }
        }.launchIn(coroutineScope)

        coroutineScope.launch {
            // A SharedFlow never completes, so on success this join lasts until stateJob ends on a
            // Completed or Error state; the callbacks keep firing from stateJob until then.
            when (val updateResult = performFirmwareUpdate()) {
                is PrivorioResult.Failure -> {
                    // Stops the collector before reporting. If it already saw the Error state, the
                    // flag keeps onFailure from being called a second time.
                    stateJob.cancel()
                    if (failureReported.compareAndSet(false, true)) onFailure(errorMapper.toApiError(updateResult.error))
                }
                is PrivorioResult.Success -> stateJob.join()
            }
        }
    }

    /**
     * Answers from availabilityChecker.isCheckerReady; firmwareUpdateJob is not consulted.
     */
    override fun isUpdateInProgress(): Boolean = availabilityChecker.isCheckerReady()
}
