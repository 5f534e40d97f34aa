/*
 * Implements a date question in a survey by overriding SurveyQuestionBase hooks. It fixes which
 * controls show and builds the color scheme and submit button through widgetFactory. On answer, it
 * resolves the next survey point from the date answer and the question's logic.
 */
package app.survey.date

import android.content.Context
import app.survey.base.AnswerResult
import app.survey.base.DisplayEngine
import app.survey.base.SubmitButtonConfig
import app.survey.base.SurveyQuestionBase
import app.survey.base.ValidationFlags
import com.talsano.surveys.entities.models.SubmitValidationType
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.date.SurveyPointDateSettings
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer

class DateSurveyPoint(surveyPoint: SurveyQuestionSurveyPoint, displayEngine: DisplayEngine) :
    SurveyQuestionBase<SurveyQuestionSurveyPoint>(surveyPoint, displayEngine) {

    override fun createDefaultFlags(): ValidationFlags =
        ValidationFlags(
            allowsSkipping = false,
            showsSubmit = true,
            showsClose = true,
            showsSkip = true,
            showsDisclaimer = true,
            showsBack = false,
            showsBrandingLogo = true,
        )

    override fun buildAnswerResult(
        submitAnswer: SurveyAnswer?,
        contentAnswer: List<SurveyAnswer>?,
    ): AnswerResult {
        // The cast throws ClassCastException unless the settings are SurveyPointDateSettings; a
        // null logic becomes its empty form.
        val logic = (surveyPoint.settings as SurveyPointDateSettings).logic.orEmpty()
        // The !! throws when contentAnswer is null; only the first answer is read, and an empty
        // list sends null to the solver.
        val nextSurveyPointId = displayEngine.dateLogicSolver().solve(contentAnswer!!.firstOrNull()?.answer, logic)
        // The result holds all content answers, the solved next id and this question's own id.
        return AnswerResult(contentAnswer, nextSurveyPointId, surveyPoint.id)
    }

    override fun createColorScheme(): DateSurveyPointBase<out ColorScheme> =
        widgetFactory.createQuestionScale(surveyPoint)

    /**
     * The submit text comes from the base helper, and the factory receives the required state and
     * the DISABLED validation type.
     */
    override fun createSubmitButton(context: Context): SubmitButtonConfig<out ColorScheme> =
        widgetFactory.createSubmitView(
            getSubmitTextForQuestion(context),
            isRequired,
            SubmitValidationType.DISABLED,
        )
}
