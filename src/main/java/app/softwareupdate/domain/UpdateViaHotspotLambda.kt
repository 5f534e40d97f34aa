/*
 * Reports hotspot update progress by emitting a Progress item on the feature's updateEventChannel.
 */
package app.softwareupdate.domain

import privorio.HotspotUpdateStatusItem

internal class UpdateViaHotspotLambda(
    private val feature: SymeToFeature,
) {

    suspend operator fun invoke(
        progress: Int,
    ) {
        feature.updateEventChannel.emit(HotspotUpdateStatusItem.Progress(progress))
    }
}
