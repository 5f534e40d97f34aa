/*
 * Survey fragment for MicroColorScheme whose colour hook ignores every scheme passed to it.
 */
package app.survey.fragment

import app.survey.base.BaseColorSchemeFragment
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

class DefaultShapeFragment : BaseColorSchemeFragment<MicroColorScheme>() {
    override fun applyColorScheme(colorScheme: MicroColorScheme) {}
}
