/*
 * Drives one NPS survey question. It sets the initial display flags, turns a submitted answer into
 * an AnswerResult whose next point comes from the point's range logic, and gets the scale renderer
 * and base view from the widget factory. The point is always treated as a SurveyNpsSurveyPoint.
 */
package app.survey.nps

import surveypoint.AnswerResult
import surveypoint.DisplayEngine
import surveypoint.SurveyQuestionBase
import surveypoint.ValidationFlags
import android.content.Context
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer

internal class NpsSurveyPointPresenter(
    surveyPoint: SurveyNpsSurveyPoint,
    displayEngine: DisplayEngine
) : SurveyQuestionBase(surveyPoint, displayEngine) {

    /**
     * Starts invalid and unchanged, with next and progress shown and back hidden. Finishing skips
     * the goodbye step.
     */
    override fun createInitialState(): ValidationFlags =
        ValidationFlags(
            isValid = false,
            isAnswerChanged = false,
            isNextButtonVisible = true,
            isBackButtonVisible = false,
            isContentVisible = true,
            progressCircleVisible = true,
            skipGoodbyeAndFinish = true
        )

    /**
     * A null answer id gives null without reading the logic. A point without logic passes an empty
     * list, and the evaluator alone decides the result.
     */
    private fun findNextPointId(answerId: Long?): Long? {
        if (answerId == null) return null

        val logic = (surveyPoint as SurveyNpsSurveyPoint).settings.logic ?: emptyList()

        return displayEngine.rangeLogicEvaluator().nextPointIdFor(answerId, logic)
    }

    override fun buildSubmission(
        submitAnswer: SurveyAnswer?,
        contentAnswer: List<Any?>?
    ): AnswerResult {
        // Needs a non-null submitAnswer, since a null one throws a NullPointerException here.
        // contentAnswer is not used.
        val nextPointId = findNextPointId(submitAnswer!!.answerId)
        val pointId = (surveyPoint as SurveyNpsSurveyPoint).id

        return AnswerResult(
            submitAnswer = submitAnswer,
            nextPointId = nextPointId,
            pointId = pointId
        )
    }

    override fun createRenderer(context: Context?): NpsSurveyPointViewBase<out ColorScheme> {
        return surveyWidgetFactory.createNpsScale(surveyPoint as SurveyNpsSurveyPoint)
    }

    override fun createBaseView(): NpsSurveyPointBase<out ColorScheme> {
        return surveyWidgetFactory.createNpsView(surveyPoint as SurveyNpsSurveyPoint)
    }
}
