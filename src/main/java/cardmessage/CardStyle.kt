package cardmessage

/**
 * The look of a message card; [value] is the code of the card's style attribute.
 */
enum class CardStyle(private val code: Int) {
    Default(0),
    Info(1),
    Success(2),
    Alert(3),
    Critical(4),
    Neutral(5);

    fun value(): Int = code
}

object CardStyleResolver {
    /** The style with the attribute code [value]; Default for an unknown code. */
    fun resolve(value: Int): CardStyle = CardStyle.entries.find { it.value() == value } ?: CardStyle.Default
}
