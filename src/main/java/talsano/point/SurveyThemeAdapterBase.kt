/*
 * Narrows the survey adapter base to color scheme types, adding nothing.
 */
package talsano.point

import com.talsano.surveys.entities.survey.theme.ColorScheme
import talsano.base.SurveyAdapterBase

abstract class SurveyThemeAdapterBase<T : ColorScheme> : SurveyAdapterBase<T>()
