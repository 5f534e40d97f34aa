/*
 * Troubleshooting button with a string-resource title and a required action, enabled by default.
 */
package veltelio

import androidx.annotation.StringRes
import app.dorvolio.VelteLioAction

data class VelteLioTroubleShootingButtonUiModel(
    @param:StringRes val title: Int,
    val enabled: Boolean = true,
    val action: VelteLioAction,
)
