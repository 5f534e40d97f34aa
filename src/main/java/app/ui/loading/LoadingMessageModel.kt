package app.ui.loading

import androidx.annotation.RawRes

/**
 * View Model for the LoadingMessage.
 */
data class LoadingMessageModel(
    val titleText: String = "",
    val messageText: String = "",
    @RawRes val animationRes: Int = 0,
)
