/*
 * Declares storage of SurveyResult keyed by survey id; lookups accept a null id.
 */
package app.events

import survey.SurveyResult

interface SurveyRepository {
    fun saveSurveyResult(surveyId: String, result: SurveyResult)
    fun getSurveyResult(surveyId: String?): SurveyResult
}
