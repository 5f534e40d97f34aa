/*
 * Supplies the SurveyQuestionBase hooks for one survey point. Answers are paired with the next
 * question id that the logic engine picks, and both the rating-bar widget and the submit widget
 * with hidden validation come from widgetFactory.
 */
package app.survey.question

import android.content.Context
import com.talsano.surveys.entities.models.SubmitValidationType
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.single.SurveyPointSingleSettings
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import surveycore.AnswerResult
import surveycore.DisplayEngine
import surveycore.SubmitButtonConfig
import surveycore.SurveyQuestionBase
import surveycore.ValidationFlags

internal class SurveyPointQuestionView(
    surveyPoint: SurveyQuestionSurveyPoint,
    displayEngine: DisplayEngine,
) : SurveyQuestionBase<SurveyQuestionSurveyPoint>(
    surveyPoint,
    displayEngine
) {

    // Resolves the next question id from the survey logic for the first selected answer.
    private fun nextQuestionId(contentAnswer: List<SurveyAnswer>): Long? {
        // Only the first answer counts. No answers or a null questionAnswerId give null, absent
        // logic becomes an empty list, and settings that are not SurveyPointSingleSettings make
        // the cast throw.
        return contentAnswer.firstOrNull()?.questionAnswerId?.toLong()
            ?.let { id ->
                answerResolver.logicEngine()
                    .nextQuestionId(
                        id,
                        (surveyPoint.settings as SurveyPointSingleSettings).logic ?: listOf()
                    )
            }
    }

    override fun validationType(): ValidationFlags {
        // These fixed flags are the same for every instance.
        return ValidationFlags(false, true, true, true, true, false, false)
    }

    override fun getAnswer(submitAnswer: SurveyAnswer?, contentAnswer: List<SurveyAnswer>?): AnswerResult {
        // A null contentAnswer throws here before any AnswerResult is built.
        return AnswerResult(contentAnswer!!, nextQuestionId(contentAnswer), surveyPoint.id)
    }

    override fun createColorScheme(): SurveyPointQuestionBase<*> {
        return widgetFactory.createQuestionRatingBar(
            surveyPoint
        )
    }

    override fun createSubmitButton(context: Context): SubmitButtonConfig<*> {
        // The submit text is resolved for this question from the given context.
        val submitText = getSubmitTextForQuestion(context)
        return widgetFactory.createSubmitView(
            submitText,
            createSubmitTheme(),
            SubmitValidationType.HIDDEN
        )
    }
}
