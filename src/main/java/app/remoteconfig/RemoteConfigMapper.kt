package app.remoteconfig

import app.ralrofen.SoftwareUpdateConflictiveVersion as ConflictiveVersion

class RemoteConfigMapper {

    /**
     * Map remote config entity to local domain entity
     */
    fun toRemoteConfig(entity: RemoteConfigEntity): ConflictiveVersion {
        // Only version and action are carried into the domain object.
        return ConflictiveVersion(
            version = entity.version,
            action = entity.action
        )
    }

}
