package app.softwareupdate.remote

/**
 * The state of a software update download, as DownloadSoftwareRemoteDataSource emits it.
 */
sealed class SoftwareDownloadState {
    data class Progress(val progress: Int) : SoftwareDownloadState()
    data object Completed : SoftwareDownloadState()
    data class Failed(val error: Throwable) : SoftwareDownloadState()
}
