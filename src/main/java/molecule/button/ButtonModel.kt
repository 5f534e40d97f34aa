/*
 * Holds a button's label, style, optional icons, loading and enabled flags, and click handler.
 */
package molecule.button

data class ButtonModel(
    val text: String,
    val style: ButtonStyle,
    val startIconRes: Int? = null,
    val endIconRes: Int? = null,
    val showLoading: Boolean = false,
    val enabled: Boolean = true,
    val onClick: (() -> Unit)? = null,
)
