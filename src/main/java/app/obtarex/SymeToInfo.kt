package app.obtarex

/**
 * Model for hotspot or internal charger update
 * @param currentVersion is the current version of the update
 * @param updateVersion is the version to which it is to be updated
 * @see SymeToVersion
 */
public data class SymeToInfo(
    val currentVersion: String,
    val updateVersion: SymeToVersion?
)
