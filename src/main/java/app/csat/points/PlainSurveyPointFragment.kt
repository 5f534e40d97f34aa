package app.csat.points

import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import talsano.point.SurveyThemeAdapterBase

/**
 * Survey point fragment that does not apply the color scheme.
 */
class PlainSurveyPointFragment : SurveyThemeAdapterBase<MicroColorScheme>() {
    /**
     * The scheme is accepted but ignored, so this fragment applies no colors.
     */
    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        // Do nothing
    }
}
