package cardmessage

/**
 * What a message card shows: its texts, whether it can be closed, its style and whether its action
 * is in progress.
 */
data class CardModel(
    val title: String = "",
    val message: String = "",
    val primaryButtonText: String = "",
    val secondaryButtonText: String = "",
    val closable: Boolean = false,
    val style: CardStyle = CardStyle.Default,
    val isLoading: Boolean = false,
    val withBackground: Boolean = true
)
