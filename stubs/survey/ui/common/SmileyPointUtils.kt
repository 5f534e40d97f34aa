// Stand-in for the Talsano survey SDK (no registry serves it): the smiley-scale point's helpers. A scale of five
// answers shows all five smileys; one of three leaves the two extreme ones out. Each answer is given its smiley's
// label in order, from the most unhappy to the most happy.
package survey.ui.common

import com.talsano.surveys.SurveyPointBase
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.infrastructure.network.SurveyAnswer

object SmileyPointUtils {
    private val labels = listOf("Extremely unsatisfied", "Unsatisfied", "Neutral", "Happy", "Extremely happy")

    /** The answers by their smileys' labels. */
    fun mapAnswers(answers: List<QuestionPointAnswer?>?): Map<String, QuestionPointAnswer> {
        val given = answers?.filterNotNull() ?: emptyList()
        val shown = if (shouldHideExtremeOptions(given.size)) labels.subList(1, labels.size - 1) else labels
        return shown.zip(given).toMap()
    }

    fun shouldHideExtremeOptions(answerCount: Int): Boolean = answerCount < labels.size

    /** Sends [answer] as the point's answer. */
    fun submitAnswer(answer: QuestionPointAnswer, submitter: SurveyPointBase.AnswerSubmitter) {
        submitter.submit(SurveyAnswer().apply {
            questionAnswerId = answer.id
            this.answer = answer.possibleAnswer
        })
    }
}
