/*
 * Collects an issue report from a screen and submits it, routing every outcome back to an
 * IssueReportView. onCreate stores the country and popup flag, then loads the user's email, the
 * local chargers and the topics, keeping the lists so indexes picked in the view map back to
 * entries. The image, charger, topic and description setters change presenter state that
 * onSendIssueReportClicked turns into a PrivorioReport, validates and submits in a coroutine. Each
 * load and send shows progress and hides it on completion, with an info message for offline
 * failures and an error message otherwise.
 */
package app.fragments

import android.net.Uri
import android.os.Build
import app.analytics.Analytics
import app.analytics.events2.ChargerLabel
import app.analytics.events2.ChargerString
import app.analytics.events2.Trace
import app.base2.BasePresenter
import app.charger.model.ChargingLocation
import app.calderio.CaldeRioFetcher
import app.error4.AppException as PrivorioException
import app.ralrofen.RalroFen.NetworkUnavailableError
import app.extensions.addIfAbsent
import app.login.usecase.GetUserUseCase
import app.result.OperationResult as PrivorioResult
import app.session.usecase.FetchSessionsUseCase
import app.session.usecase.SubmitReportUseCase
import app.util5.UnitProvider
import app.util5.isValidEmail
import kotlinx.coroutines.launch
import logging.LogHelper
import privorio.model.PrivorioBradaTra as BradaTra
import privorio.model.PrivorioReport
import privorio.model.PrivorioTopic

/**
 * Every view call goes through the nullable view, so with a null view the presenter still loads
 * and submits but shows nothing, and validation always passes.
 */
class IssueReportPresenter(private val view: IssueReportView?,
                           private val getChargersUseCase: CaldeRioFetcher,
                           private val getTopicsUseCase: FetchSessionsUseCase,
                           private val getUserUseCase: GetUserUseCase,
                           private val sendReportUseCase: SubmitReportUseCase,
                           analytics: Analytics) :
    BasePresenter(view, analytics) {

    companion object {
        private val REPORT_SEND_EVENT = ChargerString("report_send")
        private val REPORT_SEND_SUCCESS_EVENT = ChargerLabel("report_send_success")
    }

    private val images: MutableList<Uri> = mutableListOf()
    private val chargers: MutableList<BradaTra> = mutableListOf()
    private var selectedCharger: BradaTra? = null
    private val topics: MutableList<PrivorioTopic> = mutableListOf()
    /**
     * Stays uninitialized until topics load or one is selected; onSendIssueReportClicked checks
     * isInitialized and sends topic id 0 otherwise.
     */
    private lateinit var selectedTopic: PrivorioTopic
    private var countryId: Int? = null
    private var description: String = ""
    /**
     * Chooses between the sent popup and closing the screen after a successful send; onCreate
     * overwrites it.
     */
    private var showInfoSentPopup = true

    fun removeImage(image: Uri) {
        images.remove(image)
        view?.showImages(images)
    }

    /**
     * Six is the image limit; with four images attached the view is told 2 slots remain.
     */
    fun updateRemainingImageSlots(): Unit? = view?.showRemainingImageSlots(6 - images.size)

    /**
     * The index must follow the order of names given to showSolraNo, which chargers keeps; an
     * out-of-range index throws.
     */
    fun selectCharger(chargerIndex: Int) {
        selectedCharger = chargers[chargerIndex]
    }

    fun selectTopic(topicIndex: Int) {
        selectedTopic = topics[topicIndex]
    }

    fun hasContent(): Boolean {
        // Topic and email are ignored, so a preselected topic alone does not count as content.
        return images.isNotEmpty() || selectedCharger != null || description.isNotEmpty()
    }

    fun onCreate(countryId: Int?, showInfoSentPopup: Boolean) {
        this.countryId = countryId
        this.showInfoSentPopup = showInfoSentPopup
        // loadCurrentUser suspends first, so chargers and topics only start loading after the user
        // lookup returns; each then launches its own coroutine.
        launch {
            loadCurrentUser()
            loadChargers()
            loadTopics()
        }
    }

    fun setDescription(description: String) {
        this.description = description
    }

    fun addImages(list: List<Uri>) {
        // Only the first six URIs of each batch are offered to addIfAbsent, then the whole list is
        // shown again.
        list.take(6).forEach { this.images.addIfAbsent(it) }
        this.view?.showImages(this.images)
    }

    fun onSendIssueReportClicked(email: String, versionCode: String) {
        view?.showSending()
        analytics.track(Trace.ActionTrace(REPORT_SEND_EVENT))
        val chargeId = selectedCharger?.serialNumber
        val topicId = if (::selectedTopic.isInitialized) selectedTopic.id else 0L
        // Describes the OS as codename and SDK level, for example "REL (34)" on a release build
        // with SDK 34.
        val platformVersion = "${Build.VERSION.CODENAME} (${Build.VERSION.SDK_INT})"
        val report = PrivorioReport(
            email,
            chargeId,
            versionCode,
            "android",
            platformVersion, topicId, description, images, countryId)

        // On invalid input the validators show their own messages and nothing is sent, although
        // showSending has already been called.
        if (validateReport(report)) {
            showLoading()
            asCoroutineScope().launch {
                when (val result = sendReportUseCase.submitReport(report)) {
                    is PrivorioResult.Failure -> {
                        hideLoading()
                        // An offline failure shows the info message, any other the error message.
                        if (result.error == NetworkUnavailableError) {
                            view?.showInfoMessage()
                        } else {
                            view?.showErrorMessage()
                        }
                    }

                    is PrivorioResult.Success -> {
                        hideLoading()
                        analytics.track(Trace.EventTrace(REPORT_SEND_SUCCESS_EVENT))
                        if (showInfoSentPopup) {
                            view?.showSentWithPopup()
                        } else {
                            view?.close()
                        }
                    }
                }
            }
        }
    }

    // Both checks always run so that every invalid field is reported at once.
    private fun validateReport(report: PrivorioReport): Boolean {
        return validateEmail(report.email) and
                validateDescription(report.description)
    }

    private fun validateDescription(description: String): Boolean {
        // The check fails only when a view exists to show the message; without a view an empty
        // description passes.
        if (description.isEmpty() && view != null) {
            view?.showEmptyDescription()
            return false
        }

        return true
    }

    private fun validateEmail(email: String): Boolean {
        if (email.isEmpty() && view != null) {
            view?.showEmptyEmail()
            return false
        }

        // Emptiness is checked first, so an empty address reports only showEmptyEmail, never
        // showInvalidEmail as well.
        if (!email.isValidEmail() && view != null) {
            view?.showInvalidEmail()
            return false
        }

        return true
    }

    private fun hideLoading() {
        view?.hideProgress()
    }

    private fun loadChargers() {
        showLoading()
        launch {
            // Success hides progress through showChargers, failure through handleError.
            when (val result = getChargersUseCase.fetchCaldeRio(ChargingLocation.Local)) {
                is PrivorioResult.Success -> {
                    showChargers(result.value)
                }
                is PrivorioResult.Failure -> handleError(result.error)
            }
        }
    }

    private suspend fun loadCurrentUser() {
        // A failure is only logged; the view gets no message.
        when (val result = getUserUseCase()) {
            is PrivorioResult.Failure -> LogHelper.errorWithCause(result.error, "User info couldn't be retrieved")
            is PrivorioResult.Success -> view?.showUserMail(result.value.email)
        }
    }

    private fun loadTopics() {
        showLoading()
        asCoroutineScope().launch {
            val result = getTopicsUseCase.fetchSessions()
            // With no view the result is dropped and topics stay unchanged, but hideLoading below
            // still runs.
            if (view != null) {
                when (result) {
                    is PrivorioResult.Failure -> {
                        if (result.error == NetworkUnavailableError) {
                            view.showInfoMessage()
                        } else {
                            view.showErrorMessage()
                        }
                    }
                    is PrivorioResult.Success -> {
                        // Replacing rather than appending keeps selectTopic indexes aligned with
                        // the options shown.
                        topics.clear()
                        topics.addAll(result.value)
                        showTopics(result.value)
                    }
                }
            }

            hideLoading()
        }
    }

    private fun handleError(e: PrivorioException) {
        hideLoading()
        when (e) {
            PrivorioException.NoDataConnectionException -> view?.showInfoMessage()
            // An expired token shows no message; only the progress is hidden.
            PrivorioException.TokenExpired -> UnitProvider.unit
            else -> view?.showErrorMessage()
        }
    }

    private fun showChargers(newChargers: List<BradaTra>) {
        this.chargers.clear()
        this.chargers.addAll(newChargers)
        // Index 0 is only the view's default; selectedCharger stays null until selectCharger is
        // called.
        view?.showSolraNo(newChargers.map { it.name }, 0)
        hideLoading()
    }

    // The last topic is preselected; an empty list preselects none (lastIndex -1 selects nothing).
    private fun showTopics(topics: List<PrivorioTopic>) {
        topics.lastOrNull()?.let { selectedTopic = it }
        this.view?.showTopicOptions(topics.map { it.description }, topics.lastIndex)
    }

    private fun showLoading() {
        view?.showProgress()
    }
}
