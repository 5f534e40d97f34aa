/*
 * Forwards answer, shown, closed and finished events to registered listeners, posting every
 * notification to the main-thread Handler. Listeners that are not IntegrationBase always receive
 * events. IntegrationBase ones receive them only when the stored workspace lists an enabled
 * integration with the same provider. The workspace is read from persistence on each access and
 * must be present, or checkNotNull throws.
 */
package survey.answers

import android.os.Handler
import com.talsano.surveys.entities.survey.Workspace
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import survey.links.PanelAnswerUrlBuilder

class IntegrationDispatcher(
    private val mainHandler: Handler,
    private val persistenceManager: PersistenceManager,
    private val workspaceLoader: WorkspaceLoader,
) {

    private var answering = false
    var integrations: List<SurveyListener> = emptyList()

    private fun buildAnswerPayload(responseUuid: String, visitorUuid: String, answerDetails: AnswerDetails,
        mapAnswersToIntegrations: Boolean) = AnswerPayload(
        responseUuid,
        visitorUuid,
        answerDetails.survey.id,
        answerDetails.survey.name,
        answerDetails.question.id,
        answerDetails.question.title ?: "",
        AnswerPayloadMapper.mapAnswers(answerDetails.question, answerDetails.answers, mapAnswersToIntegrations),
        PanelAnswerUrlBuilder.build(
            workspace.panelAnswerUrlTemplate,
            answerDetails.survey.id,
            responseUuid,
        )
    )

    /**
     * Keeps registered integrations whose provider matches an enabled workspace entry: enabled
     * providers ["a"] with integrations "a" and "b" yields only "a".
     */
    private val enabledIntegrations: List<IntegrationBase>
        get() = workspace.integrations
            .filter { it.enabled }
            .map { it.provider }
            .let { providers ->
                integrations.filterIsInstance<IntegrationBase>().filter { providers.contains(it.provider) }
            }

    private val activeListeners: List<SurveyListener>
        get() = integrations.filter { it !is IntegrationBase || enabledIntegrations.contains(it) }

    private val workspace: Workspace
        get() = checkNotNull(persistenceManager.workspace)

    private fun onSurveyEnd(surveyId: String) {
        // Intentionally does nothing.
    }

    private fun dispatchSurveyFinished(surveyId: String, answers: List<SurveyAnswer>) {
        // A survey counts as finished only if some answer has finished set to true; null counts as
        // not finished.
        if (answers.any { it.finished == true }) {
            // Posted after the answer in onQuestionAnswered, and the Handler runs posts in order,
            // so listeners see the answer before the finish.
            mainHandler.post { notifySurveyFinished(surveyId) }
            onSurveyEnd(surveyId)
        }
    }

    private fun notifySurveyFinished(surveyId: String) {
        for (it in activeListeners) {
            it.onSurveyFinished(surveyId)
            it.sendFinishedEvent(InviteUserViewAction(surveyId))
        }
    }

    private fun sendAnswer(responseUuid: String, visitorUuid: String, answerDetails: AnswerDetails) {
        for (it in activeListeners) {
            // The payload is built per listener because input-field mapping depends on it: plain
            // listeners always get it, integrations only when their workspace entry sets
            // sendInputFields.
            val answerPayload = buildAnswerPayload(responseUuid, visitorUuid, answerDetails,
                it !is IntegrationBase || shouldSendInputFields(it)
            )
            it.sendAnswerPayload(answerPayload)
            it.sendAnswerEvent(answerDetails.survey.id, answerDetails.question.id, answerPayload.responseUuid)
        }
    }

    private fun postToMainThread(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    private fun shouldSendInputFields(integration: IntegrationBase): Boolean {
        // Matches by provider alone; with no matching workspace entry the result is false.
        val enabledIntegration = workspace.integrations.firstOrNull { it.provider == integration.provider }
        if (enabledIntegration != null && enabledIntegration.sendInputFields) {
            return true
        } else {
            return false
        }
    }

    private fun notifySurveySeen(surveyId: String) {
        for (it in activeListeners) {
            it.onSurveyShown(surveyId)
            it.sendShownEvent(InviteUserViewType(surveyId))
        }
    }

    private fun notifySurveyClosed(surveyId: String) {
        for (it in activeListeners) {
            it.onSurveyClosed(surveyId)
            it.sendClosedEvent(Event(surveyId))
        }
    }

    val integrationPayloads: Map<String, IntegrationPayload>
        get() = enabledIntegrations.flatMap { it.extraPayloads.entries }.associate { it.key to it.value }

    fun onQuestionAnswered(responseUuid: String, visitorUuid: String, answerDetails: AnswerDetails) {
        answering = true
        // Runs later on the main thread through the Handler, so this method returns before
        // listeners are notified.
        postToMainThread({ sendAnswer(responseUuid, visitorUuid, answerDetails) })
        dispatchSurveyFinished(answerDetails.survey.id, answerDetails.answers)
    }

    fun onSurveyShown(surveyId: String) {
        postToMainThread({ notifySurveySeen(surveyId) })
        onSurveyEnd(surveyId)
    }

    fun onAnsweringEnded(surveyId: String) {
        answering = false
        postToMainThread({ notifySurveyClosed(surveyId) })
    }
}
