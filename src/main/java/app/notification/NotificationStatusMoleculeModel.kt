package app.notification

import app.theme.StateColor

/**
 * Bundles a notification's text, status, layout variant and optional dot colour.
 */
data class NotificationStatusMoleculeModel(
    val title: String,
    val description: String,
    val status: Status,
    val layoutType: LayoutType,
    val dotColor: StateColor? = null,
)
