/*
 * Describes a text link's message, click callback, size and enabled state, in two variants that
 * TextLinkMolecule renders differently.
 */
package app.ui.textlink

sealed class TextLinkModel(
    val message: String,
    val onClickCallback: () -> Unit,
    val size: TextLinkSize,
    val enabled: Boolean,
) {

    /**
     * linkMessage is the part of message styled as the link, matched at its first occurrence.
     */
    class TextLinkInLineModel(
        val linkMessage: String,
        message: String,
        action: () -> Unit,
        size: TextLinkSize,
        enabled: Boolean = true,
    ) : TextLinkModel(
        message = message,
        onClickCallback = action,
        size = size,
        enabled = enabled,
    )

    class TextLinkStandAloneModel(
        message: String,
        action: () -> Unit,
        size: TextLinkSize,
        enabled: Boolean = true,
    ) : TextLinkModel(
        message = message,
        onClickCallback = action,
        size = size,
        enabled = enabled,
    )
}
