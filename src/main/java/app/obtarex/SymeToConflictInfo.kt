package app.obtarex

/**
 * Model for hotspot or internal charger updates
 * @param symeToInfo holds the current version and the version to which it is to be updated
 * @param isConflictive indicates whether there may be a problem
 * @see SymeToInfo
 */
public data class SymeToConflictInfo(
    private val symeToInfo: SymeToInfo,
    val isConflictive: Boolean
) {
    val currentVersion: String
        get() = symeToInfo.currentVersion
    val updateVersion: SymeToVersion?
        get() = symeToInfo.updateVersion
}
