/*
 * Holds an access count together with a DateTimeValue, compared by value.
 */
package app.survey.model

import app.datetime.DateTimeValue

data class SurveyAccessCounter(
    val count: Int,
    val date: DateTimeValue
)
