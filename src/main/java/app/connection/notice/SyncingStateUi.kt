/*
 * Defines syncing screen states, each giving a title resource and an animation value from
 * BrandColors. Each subclass meets Described by supplying its own description resource through a
 * getter. Most states are single objects; only SyncingSessions is a data class, and it carries a
 * percentage.
 */
package app.connection.notice

import app.resources.BrandColors
import app.description.Described
import app.ids.ResourceIds

sealed class SyncingStateUi(val title: Int, val animation: Int) :
    Described, ConnectionState {

    object ConnectingStateUi : SyncingStateUi(ResourceIds.connectingTitle, BrandColors.syncAnimation) {
        override val description: Int
            get() = ResourceIds.connectingDescription
    }

    /**
     * Has the same title, animation and description as ConnectingStateUi; only the type differs.
     */
    object SendingStateUi : SyncingStateUi(ResourceIds.connectingTitle, BrandColors.syncAnimation) {
        override val description: Int
            get() = ResourceIds.connectingDescription
    }

    object UploadingStateUi : SyncingStateUi(ResourceIds.uploadingTitle, BrandColors.uploadAnimation) {
        override val description: Int
            get() = ResourceIds.uploadingDescription
    }

    /**
     * Two instances are equal only when their percentages match, so each progress value needs a
     * new instance.
     */
    data class SyncingSessions(val percentage: Int) :
        SyncingStateUi(ResourceIds.syncingSessionsTitle, BrandColors.syncAnimation) {
        override val description: Int
            get() = ResourceIds.syncingSessionsDescription
    }

    object ReadyStateUi : SyncingStateUi(ResourceIds.readyTitle, BrandColors.syncAnimation) {
        override val description: Int
            get() = ResourceIds.readyDescription
    }

    object SavingStateUi : SyncingStateUi(ResourceIds.connectingTitle, BrandColors.savingAnimation) {
        override val description: Int
            get() = ResourceIds.savingDescription
    }

    /**
     * Reuses the saving animation and description but has its own failed title.
     */
    object FailedStateUi : SyncingStateUi(ResourceIds.failedTitle, BrandColors.savingAnimation) {
        override val description: Int
            get() = ResourceIds.savingDescription
    }
}
