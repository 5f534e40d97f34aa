package app.remoteconfig

/**
 * One entry of the conflictive-versions list that Gson reads from the remote config JSON.
 */
data class RemoteConfigEntity(
    val version: String,
    val action: String
)
