package app.obtarex

import app.error4.AppException

/**
 * Download progress of the latest update file
 */
public sealed interface LatestVersion {
    public data object Downloaded : LatestVersion
    public data class Downloading(public val progress: Int) : LatestVersion
    public data class Error(public val error: AppException) : LatestVersion
}
