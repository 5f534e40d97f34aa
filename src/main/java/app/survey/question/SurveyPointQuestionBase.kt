/*
 * Abstract SurveyPointBase typed by ColorScheme, returned by the question view's
 * createColorScheme.
 */
package app.survey.question

import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.SurveyPointBase

internal abstract class SurveyPointQuestionBase<T : ColorScheme> : SurveyPointBase<T>()
