package app.obtarex

/**
 * Model for update version data
 * @param version update version
 * @param isDownloaded indicates whether it has already been downloaded (in internal only)
 */
public data class SymeToVersion(
    val version: String,
    val isDownloaded: Boolean
)
