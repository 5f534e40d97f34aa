/*
 * The type that the presenter's createRenderer returns for NPS points, generic over its color
 * scheme.
 */
package app.survey.nps

import surveypoint.SurveyPointViewBase
import com.talsano.surveys.entities.survey.theme.ColorScheme

internal abstract class NpsSurveyPointViewBase<T : ColorScheme> : SurveyPointViewBase<T>()
