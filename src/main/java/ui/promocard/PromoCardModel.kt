/*
 * Holds what PromoCardMolecule needs to draw one card: texts, the action callback, an optional
 * icon or image variant, close-button settings and colour or style overrides, where null means the
 * theme default. Only title, description, buttonText and buttonAction must be given.
 */
package ui.promocard

import app.theme.StateColor
import app.uikit.label.LabelStyle

data class PromoCardModel(
    val title: String,
    val description: String,
    val buttonText: String,
    val buttonAction: () -> Unit,
    val variant: PromoCardVariant = PromoCardVariant.EmptyVariant,
    val isEnabled: Boolean = true,
    val closeButton: CloseButton? = null,
    val dismissible: Boolean = false,
    val dismissButtonColor: StateColor? = null,
    val backgroundColor: StateColor? = null,
    val titleTextColor: StateColor? = null,
    val titleTextStyle: LabelStyle? = null,
    val descriptionTextColor: StateColor? = null,
    val buttonType: ButtonType = ButtonType.BUTTON
) {
    sealed class PromoCardVariant {
        data class Icon(val resId: Int, val tint: StateColor?) : PromoCardVariant()
        data class Image(val resId: Int) : PromoCardVariant()
        object EmptyVariant : PromoCardVariant()
    }

    enum class ButtonType {
        BUTTON,
        TEXT_LINK
    }

    /**
     * Drawn only when dismissible is also true; a null tint falls back to TextPrimary.
     */
    data class CloseButton(
        val tint: StateColor?,
        val action: () -> Unit,
    )
}
