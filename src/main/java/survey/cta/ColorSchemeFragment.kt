/*
 * Narrows the survey point base to a ColorScheme type parameter.
 */
package survey.cta

import com.talsano.surveys.SurveyPointBase
import com.talsano.surveys.entities.survey.theme.ColorScheme

abstract class ColorSchemeFragment<T : ColorScheme> : SurveyPointBase<T>()
