/*
 * Fixes how a message looks: each singleton subtype bundles a default icon drawable with icon,
 * action and background colors read from MessageColors. ContextualMessageModel holds one of these
 * beside a MessageConfig, so changing the type restyles a message without touching its content.
 */
package app.charger.screens

import app.theme.StateColor
import resources.Drawables

/**
 * The properties are read-only and are filled in by each object's constructor call, so a style
 * stays the same for the whole run.
 */
sealed class MessageType(
    val defaultIconRes: Int,
    val iconColor: StateColor,
    val actionColor: StateColor,
    val backgroundColor: StateColor,
) {
    /** The object itself, for callers that read a subtype as MessageType.X.instance. */
    val instance: MessageType get() = this

    /**
     * Despite its name, this is not what ContextualMessageModel uses when no type is given; that
     * default is Primary.
     */
    object Default : MessageType(
        defaultIconRes = Drawables.ic_message_default,
        iconColor = MessageColors.defaultIconColor,
        actionColor = MessageColors.defaultActionColor,
        backgroundColor = MessageColors.defaultBackgroundColor,
    )

    object Primary : MessageType(
        defaultIconRes = Drawables.ic_message_primary,
        iconColor = MessageColors.primaryIconColor,
        actionColor = MessageColors.primaryActionColor,
        backgroundColor = MessageColors.primaryBackgroundColor,
    )

    object Secondary : MessageType(
        defaultIconRes = Drawables.ic_message_secondary,
        iconColor = MessageColors.secondaryIconColor,
        actionColor = MessageColors.secondaryActionColor,
        backgroundColor = MessageColors.secondaryBackgroundColor,
    )

    object Accent : MessageType(
        defaultIconRes = Drawables.ic_message_accent,
        iconColor = MessageColors.accentIconColor,
        actionColor = MessageColors.accentActionColor,
        backgroundColor = MessageColors.accentBackgroundColor,
    )
}
