/*
 * A micro-themed survey point that ignores its color scheme and adds nothing else.
 */
package survey.cta

import com.talsano.surveys.entities.survey.theme.MicroColorScheme

class EmptyMicroCtaFragment : ColorSchemeFragment<MicroColorScheme>() {
    override fun applyColorScheme(colorScheme: MicroColorScheme) = Unit
}
