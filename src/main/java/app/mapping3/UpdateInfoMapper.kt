/*
 * Copies library update info into the app's SymeToInfo, keeping the current version and converting
 * any pending update into a SymeToVersion.
 */
package app.mapping3

import app.obtarex.SymeToInfo
import app.obtarex.SymeToVersion
import privorio.model.SymeToInfo as UpdateInfo

internal class UpdateInfoMapper {
    fun mapUpdateInfo(updateInfo: UpdateInfo): SymeToInfo {
        return SymeToInfo(
            currentVersion = updateInfo.currentVersion,
            updateVersion = updateInfo.updateVersion?.let {
                // Runs only when updateVersion is non-null; otherwise the result's updateVersion
                // stays null.
                SymeToVersion(
                    version = it.version,
                    isDownloaded = it.isDownloaded,
                )
            },
        )
    }
}
