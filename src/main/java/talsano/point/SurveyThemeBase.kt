/*
 * Narrows the survey point base to color scheme types, adding nothing.
 */
package talsano.point

import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.SurveyPointBase

abstract class SurveyThemeBase<T : ColorScheme> : SurveyPointBase<T>()
