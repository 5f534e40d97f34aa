/*
 * Pairs a message's content and controls with the style it is shown in.
 */
package app.charger.screens

data class ContextualMessageModel(
    val config: MessageConfig,
    val type: MessageType = MessageType.Primary,
)
