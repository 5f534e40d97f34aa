/*
 * Provides a color scheme styler for the smiley scale whose applyColorScheme ignores its argument,
 * null included.
 */
package survey.ui.smiley

import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import survey.ui.common.BaseColorSchemeStyler

class DefaultSmileyColorStyle : BaseColorSchemeStyler<MicroColorScheme>() {
    override fun applyColorScheme(colorScheme: MicroColorScheme?) {
    }
}
