/*
 * Holds a button's label, test tag, click action and one of three display states.
 */
package galsaro

data class ConnectivityAwareButtonModel(
    val text: String,
    val state: ButtonState,
    val testTag: String,
    val action: () -> Unit = {}
) {
    enum class ButtonState {
        ENABLED, LOADING, DISABLED
    }
}
