/*
 * Button model holding a string-resource title, one of three states, and an optional action.
 */
package veltelio

import androidx.annotation.StringRes
import app.dorvolio.VelteLioAction

data class VelteLioActionButtonUiModel(
    @param:StringRes val title: Int,
    val state: ButtonState,
    val action: VelteLioAction?,
) {
    enum class ButtonState {
        ENABLED,
        DISABLED,
        LOADING,
    }
}
