/*
 * Marks a SurveyPointBase specialization for NPS points, generic over its color scheme.
 */
package app.survey.nps

import com.talsano.surveys.SurveyPointBase
import com.talsano.surveys.entities.survey.theme.ColorScheme

internal abstract class NpsSurveyPointBase<T : ColorScheme> : SurveyPointBase<T>()
