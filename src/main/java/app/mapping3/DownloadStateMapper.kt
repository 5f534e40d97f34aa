/*
 * Translates library download states into LatestVersion, keeping download progress and turning
 * errors into app exceptions through SymeToErrorMapper.
 */
package app.mapping3

import app.obtarex.LatestVersion
import privorio.model.DownloadState

class DownloadStateMapper(
    private val symeToServiceErrorMapper: SymeToErrorMapper,
) {
    /**
     * Used as the function's value, so the when must cover every DownloadState case.
     */
    fun mapDownloadState(downloadState: DownloadState) = when (downloadState) {
        DownloadState.Downloaded -> LatestVersion.Downloaded
        is DownloadState.Downloading -> LatestVersion.Downloading(downloadState.progress)
        is DownloadState.Error -> LatestVersion.Error(symeToServiceErrorMapper.mapError(downloadState.error))
    }
}
