/*
 * Defines fixed result screens, each holding description, title, image and call-to-action
 * resources plus an optional secondary button label. Every screen meets Identified through its
 * description and identifier, and can also serve as a ConnectionState.
 */
package app.connection.notice

import app.resources.DrawableRes
import app.description.Identified
import app.ids.ResourceIds

sealed class ResultScreenUi(
    override val description: Int,
    val title: Int,
    val image: Int,
    val callToActionText: Int,
    val secondaryBtnText: Int?
) : Identified, ConnectionState {
    /**
     * Reuses the call-to-action resource as the identifier, so screens with the same
     * call-to-action share an identifier; all three objects below do, and they differ only by
     * type.
     */
    override val identifier: Int
        get() = callToActionText

    object ThankYouScreenUi : ResultScreenUi(
        description = ResourceIds.resultDescription,
        title = ResourceIds.resultTitle,
        image = DrawableRes.resultImage,
        callToActionText = ResourceIds.resultCallToAction,
        secondaryBtnText = ResourceIds.resultSecondaryButton,
    )

    object ErrorScreenUi : ResultScreenUi(
        description = ResourceIds.resultDescription,
        title = ResourceIds.resultTitle,
        image = DrawableRes.resultImage,
        callToActionText = ResourceIds.resultCallToAction,
        secondaryBtnText = ResourceIds.resultSecondaryButton,
    )

    object SyncScreenUi : ResultScreenUi(
        description = ResourceIds.resultDescription,
        title = ResourceIds.resultTitle,
        image = DrawableRes.resultImage,
        callToActionText = ResourceIds.resultCallToAction,
        secondaryBtnText = ResourceIds.resultSecondaryButton,
    )
}
