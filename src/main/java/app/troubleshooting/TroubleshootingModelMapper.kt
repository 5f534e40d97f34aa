/*
 * Resolves a TroubleshootingModel's resource ids into text through the Context and builds a
 * CardModel. Optional ids that are null become empty strings, and the flags pass through
 * unchanged.
 */
package app.troubleshooting

import android.content.Context
import cardmessage.CardModel

internal fun TroubleshootingModel.toDisplayModel(context: Context) =
    CardModel(
        style = style,
        title = context.getString(titleText),
        message = messageText?.let(context::getString).orEmpty(),
        primaryButtonText = primaryButtonText?.let(context::getString).orEmpty(),
        secondaryButtonText = secondaryButtonText?.let(context::getString).orEmpty(),
        closable = isDismissible,
        isLoading = showLoadingOnActionClick
    )
