/*
 * Lists a notification's layout variants: none, one or two buttons, or an icon.
 */
package app.notification

sealed interface LayoutType {
    object None : LayoutType
    data class Buttons(
        val primaryButton: String,
        val secondaryButton: String?
    ) : LayoutType
    data class Icon(val image: Int? = null) : LayoutType
}
