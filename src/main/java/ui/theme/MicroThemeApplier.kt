/*
 * Applies a MicroColorScheme through BaseThemeApplier, and applying a scheme currently changes
 * nothing.
 */
package ui.theme

import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import ui.theme.base.BaseThemeApplier

class MicroThemeApplier : BaseThemeApplier<MicroColorScheme>() {
    override fun applyColorScheme(colorScheme: MicroColorScheme) {
    }
}
