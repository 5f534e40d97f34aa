/*
 * Holds a button's string-resource label, click callback and enabled flag, with Basic as its only
 * subtype.
 */
package dialogs

import androidx.annotation.StringRes

sealed class ButtonConfig(@StringRes val actionText: Int, val action: () -> Unit, val enabled: Boolean) {
    class Basic(@StringRes actionText: Int, action: () -> Unit, enabled: Boolean) : ButtonConfig(actionText, action, enabled)
}
