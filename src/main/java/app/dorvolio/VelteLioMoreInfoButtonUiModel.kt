/*
 * Pairs a button label resource id with the VelteLioAction attached to it.
 */
package app.dorvolio

data class VelteLioMoreInfoButtonUiModel(
    val text: Int,
    val viewAction: VelteLioAction
)
