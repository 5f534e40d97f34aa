package app.softwareupdate.remote

/**
 * A response body being written to a file: progress in percent, then Completed or Failed.
 */
sealed class DownloadState {
    data class Progress(val progress: Int) : DownloadState()
    data object Completed : DownloadState()
    data class Failed(val cause: Throwable) : DownloadState()
}
