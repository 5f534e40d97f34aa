/*
 * Records a visitor's answers to survey questions and passes them to integrations. surveySeen must
 * run first for a survey, because it stores a fresh per-showing UUID that questionAnswered reads
 * to link answers to that showing; it also persists the seen state in the background.
 * questionAnswered stamps answers with a completion rate, saves an AnsweredSurveyPoint on the IO
 * dispatcher, then hands it to IntegrationDispatcher.
 */
package survey.answers

import app.connectivity.metadata.AttributeFilter
import app.connectivity.metadata.ErrorLogger
import com.talsano.surveys.entities.survey.AnsweredSurveyPoint
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.infrastructure.network.VisitData
import com.talsano.surveys.infrastructure.network.VisitorData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class AnswersManager(
    private val persistenceManager: PersistenceManager,
    private val eventManager: IntegrationDispatcher,
    private val logger: ErrorLogger,
    private val traitsDifferencesProvider: AttributeFilter,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Maps survey id to the UUID made at its latest showing, so each new showing replaces the
     * earlier entry.
     */
    private val surveyUuids = ConcurrentHashMap<String, String>()

    private suspend fun loadVisitorData(): VisitorData = withContext(ioDispatcher) {
        // A visitor UUID is created and persisted only when none is stored, so every later call
        // reuses the same id.
        val visitorUuid = persistenceManager.visitorUuid ?: run {
            val newUuid = UUID.randomUUID().toString()
            persistenceManager.saveVisitorUuid(newUuid)
            newUuid
        }
        val unsentAttributes = traitsDifferencesProvider.filterUnsentAttributes(
            persistenceManager.attributes,
            persistenceManager.sentAttributes
        )
        VisitorData(visitorUuid, unsentAttributes)
    }

    private suspend fun saveAnsweredQuestion(
        point: AnsweredSurveyPoint,
        questionId: Long
    ) {
        // Save failures are logged rather than thrown, so questionAnswered still notifies
        // integrations when persistence fails.
        try {
            withContext(ioDispatcher) {
                persistenceManager.saveAnsweredPoint(point)
                logger.log("Answer to the question (id: $questionId) has been saved and will be sent.")
            }
        } catch (e: Exception) {
            logger.error(IllegalStateException("Could not save the answer to the question with id: $questionId", e))
        }
    }

    /**
     * Answers given, divided by answers given plus maxPath, as a percentage: 3 answers with
     * maxPath 1 give 3 / 4 * 100 = 75.0.
     */
    fun completionRate(answerCount: Int, maxPath: Int): Double = (answerCount.toDouble() / (maxPath + answerCount)) * 100

    suspend fun questionAnswered(answerDetails: AnswerDetails, maxPath: Int) {
        val question = answerDetails.question
        val answers = answerDetails.answers
        // Smiley-scale answers have their content cleared before they are stored or dispatched.
        if (question.answerType == "smiley_scale") {
            answers.forEach { it.content = null }
        }
        val survey = answerDetails.survey
        // Incremented before the rate is computed, so the current answer counts toward it.
        survey.incrementAnswerCount()
        val completionRate = completionRate(survey.answerCount, maxPath).toDouble()
        answers.forEach { it.completionRate = completionRate }

        val visitorData = loadVisitorData()
        val integrationPayloads = eventManager.integrationPayloads

        // Throws IllegalStateException if surveySeen has not run for this survey id.
        val surveyUuid = checkNotNull(surveyUuids[survey.id])

        val visitData = VisitData()
        visitData.languageCode = survey.languageCode

        val answeredSurveyPoint = AnsweredSurveyPoint(
            survey.id,
            surveyUuid,
            question.id,
            visitorData,
            visitData,
            answers,
            integrationPayloads
        )

        saveAnsweredQuestion(answeredSurveyPoint, question.id)
        // Runs only after the save attempt; the !! throws if the built point has no responseUuid.
        eventManager.onQuestionAnswered(answeredSurveyPoint.responseUuid!!, visitorData.visitorUuid, answerDetails)
    }

    fun surveySeen(
        survey: Survey,
        lastPresentationTime: Date
    ) {
        // Stored synchronously, before the background save starts, so an answer arriving right
        // after can find it.
        surveyUuids[survey.id] = UUID.randomUUID().toString()
        // The caller does not wait for the seen status to be persisted, and failures there are
        // only logged.
        CoroutineScope(ioDispatcher).launch {
            try {
                persistenceManager.markSurveySeen(survey.id)
                persistenceManager.saveSeenTime(survey.id, lastPresentationTime)
                logger.log("`Seen` status of survey ${survey.id} has been saved.")
            } catch (e: Exception) {
                logger.error(IllegalStateException("Could not save the `seen` status of the survey", e))
            }
        }
    }
}
