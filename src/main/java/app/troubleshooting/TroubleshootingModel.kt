/*
 * Describes a troubleshooting card by string resource ids. Only the title is required, and the
 * defaults give a non-dismissible, Default-style card that shows no loading.
 */
package app.troubleshooting

import androidx.annotation.StringRes
import cardmessage.CardStyle

data class TroubleshootingModel(
    @StringRes val titleText: Int,
    @StringRes val messageText: Int? = null,
    @StringRes val primaryButtonText: Int? = null,
    @StringRes val secondaryButtonText: Int? = null,
    val isDismissible: Boolean = false,
    val style: CardStyle = CardStyle.Default,
    val showLoadingOnActionClick: Boolean = false
)
