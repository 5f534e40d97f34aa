package app.card

/**
 * The look of a troubleshooting card.
 */
enum class CardStyle {
    DEFAULT
}
