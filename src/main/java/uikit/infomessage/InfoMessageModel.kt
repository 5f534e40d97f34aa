package uikit.infomessage

/**
 * The title is optional, and because the description is a CharSequence it can carry styled text.
 */
data class InfoMessageModel(
    val title: String?,
    val description: CharSequence,
)
