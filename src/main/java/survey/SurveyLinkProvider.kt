/*
 * Declares a lookup that maps a survey id to a link string.
 */
package survey

interface SurveyLinkProvider {
    fun getSurveyLink(surveyId: String): String
}
