/*
 * Holds a float amount together with an integer unit resource.
 */
package common.ui.model

data class AmountUiModel(
    val amount: Float,
    val unitRes: Int,
)
