/*
 * Presents a survey point question: builds its selection and question views through the widget
 * factory, supplies its starting validation flags, and turns a submitted answer into an answer
 * result whose answer id has passed through the CSAT logic resolver.
 */
package talsano.point

import android.content.Context
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.rating.csat.SurveyPointCsatSettings
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import talsano.base.AnswerResult
import talsano.base.DisplayEngine
import talsano.base.SurveyAdapterBase
import com.talsano.surveys.SurveyPointBase
import talsano.base.SurveyQuestionBase
import talsano.base.ValidationFlags

internal class SurveyPointPresenter(
    surveyPoint: SurveyQuestionSurveyPoint,
    displayEngine: DisplayEngine,
) : SurveyQuestionBase<SurveyQuestionSurveyPoint>(
    surveyPoint,
    displayEngine
) {
    /**
     * A null id yields null; otherwise the display engine's resolver maps it against the CSAT
     * logic list, which is empty when the settings carry none, and the cast throws for settings
     * that aren't CSAT settings.
     */
    private fun resolveAnswerId(answerId: Long?): Long? {
        answerId ?: return null
        val settings = surveyPoint.settings as SurveyPointCsatSettings
        val csatLogic = settings.logic ?: emptyList()
        return displayEngine.answerLogicResolver().resolve(answerId, csatLogic)
    }

    /**
     * Begins selected and modified, with the view neither created nor ready and proceeding not yet
     * allowed.
     */
    override fun createDefaultState(): ValidationFlags {
        return ValidationFlags(
            isViewCreated = false,
            isViewReady = false,
            canProceed = false,
            isVisibilityToggled = false,
            isForceShowing = false,
            isQuestionSelected = true,
            isModified = true
        )
    }

    override fun createPresenterView(): SurveyPointBase<*> {
        return widgetFactory.createQuestionSelection(surveyPoint)
    }

    override fun createView(context: Context): SurveyAdapterBase<*> {
        return widgetFactory.createQuestionView(surveyPoint)
    }

    override fun buildSubmitAnswer(
        submitAnswer: SurveyAnswer?,
        contentAnswer: List<SurveyAnswer>?
    ): AnswerResult {
        // Throws when no answer was submitted.
        val answerId = submitAnswer!!.questionAnswerId
        val weightedAnswerId = resolveAnswerId(answerId)
        val surveyQuestionId = surveyPoint.id
        return AnswerResult(
            answer = submitAnswer,
            questionAnswerId = weightedAnswerId,
            questionPointerId = surveyQuestionId
        )
    }
}
