/*
 * Base for date survey points, sharing one yyyy-MM-dd pattern with subclasses.
 */
package app.survey.date

import com.talsano.surveys.SurveyPointBase
import com.talsano.surveys.entities.survey.theme.ColorScheme

abstract class DateSurveyPointBase<T : ColorScheme>: SurveyPointBase<T>() {

    companion object {
        @JvmStatic
        protected val dateFormat: String = "yyyy-MM-dd"
    }
}
