/*
 * Holds an info list's title, subtitle, action label with its click callback, and call-out
 * entries.
 */
package app.infolist

import app.callout.CallOutModel

data class InfoListOrganismModel(
    val title: String = "",
    val subtitle: String = "",
    val actionDescription: String = "",
    val onActionClicked: () -> Unit = {},
    val content: List<CallOutModel> = listOf()
)
