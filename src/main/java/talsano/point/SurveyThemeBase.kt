package talsano.point

import com.talsano.surveys.entities.survey.theme.ColorScheme
import talsano.base.SurveyPointBase

/**
 * Adds no members; it only limits the point base to ColorScheme types.
 */
abstract class SurveyThemeBase<T : ColorScheme> : SurveyPointBase<T>()
