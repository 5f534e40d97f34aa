/*
 * Holds the text, styling and click callback for an action card as an immutable value; only title,
 * description, button text and action lack defaults.
 */
package app.actioncard

import app.theme.StateColor
import app.uikit.label.LabelStyle

/**
 * Equality and hashCode include the buttonAction lambda, so two cards with identical fields but
 * different lambda instances are not equal.
 */
data class ActionCardModel(
    val title: String,
    val description: String,
    val buttonText: String,
    val buttonAction: (() -> Unit),
    val image: Int? = null,
    val isEnabled: Boolean = true,
    val dismissible: Boolean = false,
    val dismissButtonColor: StateColor? = null,
    val backgroundColor: StateColor? = null,
    val titleTextColor: StateColor? = null,
    val titleTextStyle: LabelStyle? = null,
    val descriptionTextColor: StateColor? = null,
    val buttonType: ActionStyle = ActionStyle.TEXT_LINK
)
