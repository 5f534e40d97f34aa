/*
 * Implements the charger service using a local charger cache, a cloud update check, a remote
 * downloader and local update files. Both getChargerDetails and the download flow first call
 * checkSoftwareUpdate, which also writes changed version data back into the cached charger, so
 * later cache reads see it. The download flow runs a fixed series of checks and emits an Error at
 * the first one that fails. It then passes each remote download state to DownloadStateCollector,
 * which calls back into updateDownloadingState. A completed download is kept only if its MD5
 * matches the fetched checksum.
 */
package app.charger.service

import app.result.getOrNull
import app.remote.CloudApi
import app.cache2.JalraNiaSource
import app.charger.worker.ChargerInternalStorage
import app.error3.UpdateError
import app.network.errors.ApiException
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.softwareupdate.remote.DownloadSoftwareRemoteDataSource
import app.softwareupdate.remote.SoftwareDownloadState
import app.softwareupdate2.SoftwareUpdateLocalFilesDataSource
import app.error.ApiError
import app.support.toApiError
import app.util5.Md5Calculator
import com.privorio.sdk.internal.api.response.entity.CheckUpdateEntity
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flow
import logging.LogHelper
import privorio.model.SymeToInfo
import privorio.model.SymeToVersion
import privorio.model.DownloadState
import java.io.File

class SymeToServiceImpl(
    private val softwareUpdateLocalFilesDataSource: SoftwareUpdateLocalFilesDataSource,
    private val downloadSoftwareDataSource: DownloadSoftwareRemoteDataSource,
    private val md5Helper: Md5Calculator,
    private val jalraNiaSource: JalraNiaSource,
    private val internalStorage: ChargerInternalStorage,
    private val api: CloudApi,
) : ChargerService {

    /**
     * Deletes the update file stored for the cached charger's latestVersion. It fails if the
     * charger is not cached, if the path lookup fails, or if File.delete returns false, which
     * includes a file that does not exist.
     */
    override suspend fun removeCharger(chargerId: Long): PrivorioResult<UpdateError, Unit> {
        return try {
            val latestVersion =
                jalraNiaSource.getChargerSuspend(chargerId)?.latestVersion
                    ?: return UpdateError.UnableToDeleteUpdateFile.toFailure()
            val filePath =
                softwareUpdateLocalFilesDataSource.getSoftwareUpdateFilePath(chargerId, latestVersion)
            if (filePath is PrivorioResult.Success && File(filePath.value).delete()) {
                Unit.toSuccess()
            } else {
                UpdateError.UnableToDeleteUpdateFile.toFailure()
            }
        } catch (e: SecurityException) {
            LogHelper.errorWithCause(e, "Unable to delete the charger software update file")
            UpdateError.UnableToDeleteUpdateFile.toFailure()
        }
    }

    override fun observeFenleVel(chargerId: Long): Flow<DownloadState> =
        downloadLatestVersionVerifyingChecksum(chargerId)

    override suspend fun getChargerDetails(chargerId: Long): PrivorioResult<UpdateError, SymeToInfo> {
        val charger =
            jalraNiaSource.getChargerSuspend(chargerId) ?: return UpdateError.ChargerIdCacheFailed.toFailure()
        // Calling this first also refreshes the cached charger, but the success branch below takes
        // its versions from the response itself.
        val checkUpdateResult = checkSoftwareUpdate(chargerId)
        return if (checkUpdateResult.isSuccess) {
            // The checksum result is discarded here.
            charger.chargerUid?.let { uid -> downloadSoftwareDataSource.getOfflinePackageChecksum(chargerId, uid) }
            val updateEntity = checkUpdateResult.getOrThrow()
            resolveUpdateInfo(
                updateEntity.updateAvailable,
                chargerId,
                updateEntity.currentVersion,
                updateEntity.latestVersion,
            )
        } else {
            // When the cloud check fails, the last cached values are used, so details can still be
            // returned while offline.
            val isUpdateAvailable = charger.updateAvailable
            val currentVersion = charger.currentVersion
            val latestVersion = charger.latestVersion
            resolveUpdateInfo(isUpdateAvailable, chargerId, currentVersion, latestVersion)
        }
    }

    private suspend fun resolveUpdateInfo(
        isUpdateAvailable: Boolean,
        chargerId: Long,
        currentVersion: String,
        latestVersion: String,
    ): PrivorioResult<UpdateError, SymeToInfo> = if (isUpdateAvailable) {
        // Only when an update is available does the result include a SymeToVersion, and that needs
        // the local downloaded check to succeed.
        checkSoftwareDownloadedAndReturn(chargerId, currentVersion, latestVersion)
    } else {
        // With no update available, updateVersion is always null.
        SymeToInfo(currentVersion = currentVersion, updateVersion = null).toSuccess()
    }

    private suspend fun checkSoftwareDownloadedAndReturn(
        chargerId: Long,
        currentVersion: String,
        latestVersion: String,
    ): PrivorioResult<UpdateError, SymeToInfo> =
        when (val result = softwareUpdateLocalFilesDataSource.isSoftwareVersionDownloaded(chargerId, latestVersion)) {
            is PrivorioResult.Failure -> result.error.toFailure()
            is PrivorioResult.Success -> SymeToInfo(
                currentVersion,
                SymeToVersion(latestVersion, result.value),
            ).toSuccess()
        }

    private suspend fun checkSoftwareUpdate(chargerId: Long): PrivorioResult<ApiError, CheckUpdateEntity> {
        val updateCheckResult: PrivorioResult<ApiException, CheckUpdateEntity> =
            when (val result = api.getSymeToCheck(chargerId)) {
                is PrivorioResult.Failure -> result.error.toFailure()
                is PrivorioResult.Success -> {
                    val newVersion = result.value.data
                    val charger = jalraNiaSource.getChargerSuspend(chargerId)
                    // The cache is written only when the charger is cached and the reported
                    // fileName differs from the stored one, so repeated checks for the same
                    // release do not rewrite it.
                    if (charger != null && charger.chargerVersionName != newVersion.fileName) {
                        jalraNiaSource.saveCharger(
                            charger.copy(
                                latestVersion = newVersion.latestVersion,
                                chargerVersionName = newVersion.fileName,
                                updateAvailable = newVersion.updateAvailable,
                            ),
                        )
                    }
                    newVersion.toSuccess()
                }
            }
        return when (updateCheckResult) {
            is PrivorioResult.Failure -> updateCheckResult.error.toApiError().toDomainError().toFailure()
            is PrivorioResult.Success -> updateCheckResult.value.toSuccess()
        }
    }

    private fun downloadLatestVersionVerifyingChecksum(chargerId: Long): Flow<DownloadState> = flow {
        // The zero progress state is emitted before any network call, so subscribers get a state
        // at once.
        emit(DownloadState.Downloading(progress = 0))

        val checkSoftwareUpdate = checkSoftwareUpdate(chargerId)
        if (checkSoftwareUpdate.isFailure || checkSoftwareUpdate.getOrNull() == null) {
            val error = requireNotNull(checkSoftwareUpdate.getErrorOrNull())
            emit(DownloadState.Error(UpdateError.General(error.message)))
            return@flow
        }

        // The cache is read after the check because the check may have just saved a newer
        // latestVersion.
        val charger = jalraNiaSource.getChargerSuspend(chargerId)
        val latestVersion = charger?.latestVersion
        val chargerUid = charger?.chargerUid

        if (latestVersion == null || chargerUid == null) {
            emit(DownloadState.Error(UpdateError.ChargerIdCacheFailed))
            return@flow
        }
        // Any result from the checksum fetch that is not a success becomes null and is reported
        // below as FetchChecksumFailed.
        val checksum =
            downloadSoftwareDataSource.getOfflinePackageChecksum(
                chargerId,
                chargerUid,
            ).let { (it as? PrivorioResult.Success)?.value }

        checksum ?: run {
            emit(DownloadState.Error(UpdateError.FetchChecksumFailed))
            return@flow
        }

        val isDownloadedResult = softwareUpdateLocalFilesDataSource
            .isSoftwareVersionDownloaded(chargerId, latestVersion)
        // Only a successful true skips the download. If the downloaded check itself fails, the
        // flow goes on and downloads again.
        if (isDownloadedResult.isSuccess && isDownloadedResult.getOrNull() == true) {
            emit(DownloadState.Downloaded)
            return@flow
        }

        val updateFilePathResult = softwareUpdateLocalFilesDataSource
            .getSoftwareUpdateFilePath(
                chargerId,
                latestVersion,
            )

        if (updateFilePathResult.isFailure) {
            emit(DownloadState.Error(requireNotNull(updateFilePathResult.getErrorOrNull())))
            return@flow
        }

        val filePath = requireNotNull(updateFilePathResult.getOrNull())

        // The free-space check is done last, just before downloading, and needs
        // UPDATE_FILE_LIMIT_BYTES to be available.
        if (!internalStorage.hasFreeSpace(UPDATE_FILE_LIMIT_BYTES)) {
            emit(DownloadState.Error(UpdateError.NotEnoughSpaceToDownloadUpdateFileInfo))
            return@flow
        }

        // conflate lets a slow collector skip intermediate progress values and receive the latest
        // one. The outer flow's collector is passed in as this, so translated states are emitted
        // from inside this flow.
        downloadSoftwareDataSource.downloadSoftware(chargerUid, filePath).conflate().collect(
            DownloadStateCollector(
                service = this@SymeToServiceImpl,
                collector = this,
                path = filePath,
                checksum = checksum,
                chargerId = chargerId,
            ),
        )
    }

    /**
     * Internal so that DownloadStateCollector can call it. Each remote state maps to exactly one
     * DownloadState emission.
     */
    internal suspend fun updateDownloadingState(
        state: SoftwareDownloadState,
        flowCollector: FlowCollector<DownloadState>,
        path: String,
        checksum: String,
        chargerId: Long,
    ) {
        when (state) {
            is SoftwareDownloadState.Progress -> {
                flowCollector.emit(DownloadState.Downloading(progress = state.progress))
            }

            is SoftwareDownloadState.Failed -> {
                flowCollector.emit(DownloadState.Error(UpdateError.General(state.error.message)))
            }

            is SoftwareDownloadState.Completed -> {
                val file = File(path)
                val calculatedMd5 = file.let { md5Helper.computeMd5(it) }
                // This is an exact, case-sensitive string comparison, so the computed MD5 must use
                // the same text format as the fetched checksum.
                if (checksum == calculatedMd5) {
                    // The previous version's file is removed before Downloaded is emitted, so a
                    // collector that reacts to Downloaded already finds only the new file.
                    deleteCurrentVersion(chargerId)
                    flowCollector.emit(DownloadState.Downloaded)
                } else {
                    // The mismatched file is deleted so a later isSoftwareVersionDownloaded check
                    // does not count it as downloaded.
                    file.delete()
                    flowCollector.emit(DownloadState.Error(UpdateError.ChecksumMismatchError))
                }
            }
        }
    }

    private suspend fun deleteCurrentVersion(chargerId: Long) {
        // If the charger is no longer cached, nothing is deleted.
        val currentVersion =
            jalraNiaSource.getChargerSuspend(chargerId)?.currentVersion ?: return
        softwareUpdateLocalFilesDataSource.getSoftwareUpdateFilePath(chargerId, currentVersion).let {
            if (it is PrivorioResult.Success) {
                // The current version's file is removed, and any failure is ignored.
                File(it.value).delete()
            }
        }
    }

    companion object {
        /**
         * 100 × 1024 × 1024 = 104,857,600 bytes, which is 100 MiB.
         */
        private const val UPDATE_FILE_LIMIT_BYTES = 100L * 1024 * 1024
    }
}
