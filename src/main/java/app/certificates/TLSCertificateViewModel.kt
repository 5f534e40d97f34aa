/*
 * Lists the charger's TLS certificates, installs a CSMS root certificate from a file the user
 * picks, and deletes certificates after a confirmation dialog, logging every outcome to analytics.
 * Loading goes through the template's checkAvailabilityAndLoadConfiguration, which runs at start
 * and again after each successful install or delete so the screen shows the charger's current
 * list. Screen data is either NoCertificateYet or CertificateLoaded. The delete-dialog actions and
 * the delete flow cast to CertificateLoaded, so they are only valid while a list is shown. A
 * picked file's text is kept in selectedFilePath and then sent by performSave.
 */
package app.certificates

import analytics.ocpp.certificates.OcppCertificateAnalytics
import app.common.fenlevel.FenleVelHandler
import app.compose.ui.FeatureViewModelTemplate
import app.util5.empty
import app.files.FileLookup
import app.ocpp.certificate.GetChargerOcppCertificateUseCase
import app.ocpp.certificate.GetTLSCertificatesUseCase
import app.ocpp.certificate.InstallCertificateUseCase
import app.ocpp.certificate.RemoveCertificateUseCase
import app.charger.model.Availability
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import app.topbar.SettingsViewState
import androidx.lifecycle.viewModelScope
import connectivity2.WaitForChargerConnectedUseCase
import kotlinx.coroutines.launch
import logging.LogHelper
import ocpp.certificate.OcppCertificate
import ocpp.certificate.OcppCertificateRole

open class TLSCertificateViewModel(
    waitForChargerConnected: WaitForChargerConnectedUseCase,
    private val checkOcppCertificateAvailabilityUseCase: GetChargerOcppCertificateUseCase,
    fenleVelHandler: FenleVelHandler,
    private val getCertificatesUseCase: GetTLSCertificatesUseCase,
    private val deleteCertificateUseCase: RemoveCertificateUseCase,
    private val setTLSCertificateUseCase: InstallCertificateUseCase,
    private val getFileContentAsStringUseCase: FileLookup,
    private val tracker: OcppCertificateAnalytics
) :
    FeatureViewModelTemplate<CertificateViewAction, CertificateAction, CertificateState>(
        initialState = SettingsViewState(
            state = SettingsViewState.SettingsViewStatus.Loading,
            initialData = CertificateState.NoCertificateYet(),
            currentData = CertificateState.NoCertificateYet(),
        ),
        waitForChargerConnected = waitForChargerConnected,
        fenleVelHandler = fenleVelHandler
    ) {
    /**
     * Despite its name, this holds the text content read from the picked file, not a path, and
     * performSave sends it as the certificate. It starts empty until a file has been read
     * successfully.
     */
    private var selectedFilePath = String.empty()

    init {
        // The screen-open event is logged before loading starts, so it is recorded even if loading
        // fails.
        tracker.logTlsCertificate()
        checkAvailabilityAndLoadConfiguration()
    }

    /**
     * Availability comes only from the charger certificate check; the template decides what to
     * show for it.
     */
    override suspend fun fetchAvailability(): PrivorioResult<PrivorioException, Availability> {
        return checkOcppCertificateAvailabilityUseCase.invoke()
    }

    /**
     * On success, the certificate list is written into state and its size is logged. On failure,
     * only the error message is logged. The returned result keeps the failure but drops the list,
     * since the list already lives in state.
     */
    override suspend fun fetchAvailabilityStatus(): PrivorioResult<PrivorioException, Unit> {
        return getCertificatesUseCase.invoke().also { result ->
            when (result) {
                is PrivorioResult.Failure -> {
                    tracker.logCertificateGet(result.error.message)
                }

                is PrivorioResult.Success -> {
                    updateState {
                        handleGetCertificateSuccessResult(
                            result.value,
                            it
                        )
                    }
                    tracker.logCertificateGetSuccess(result.value.size)
                }
            }
        }.let { result ->
            // Failures are passed on, a loaded list becomes Unit
            when (result) {
                is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
                is PrivorioResult.Success -> Unit.toSuccess()
            }
        }
    }

    override suspend fun performSave(): PrivorioResult<PrivorioException, Unit> {
        // The sending flag is set before the install call so the UI can show progress while it
        // runs.
        setSendingState(true)

        return setTLSCertificateUseCase
            .invoke(role = OcppCertificateRole.OCPP_CSMS_ROOT, certificate = selectedFilePath)
            .also { result ->
                when (result) {
                    is PrivorioResult.Success -> {
                        // Reloading replaces currentData with a newly built state.
                        checkAvailabilityAndLoadConfiguration()
                        tracker.logCertificateSetSuccess()
                    }

                    is PrivorioResult.Failure -> {
                        // Only the failure path clears the sending flag here, so the user can try
                        // again.
                        setSendingState(false)
                        tracker.logCertificateSet(result.error.message)
                    }
                }
            }
    }

    /**
     * Both data variants carry isSending but share no copy method, so each branch copies its own
     * type. The Loading or loaded status is left unchanged.
     */
    private fun setSendingState(isSending: Boolean) {
        updateState { current ->
            when (val data = current.currentData) {
                is CertificateState.CertificateLoaded -> current.copy(
                    currentData = data.copy(isSending = isSending)
                )

                is CertificateState.NoCertificateYet -> current.copy(
                    currentData = data.copy(isSending = isSending)
                )
            }
        }
    }

    /**
     * An empty list becomes NoCertificateYet. Any other list becomes CertificateLoaded with the
     * delete dialog closed and not loading. For example, two certificates give CertificateLoaded
     * holding both with showDialog false. Only currentData is replaced; status and initialData are
     * kept.
     */
    private fun handleGetCertificateSuccessResult(
        list: List<OcppCertificate>,
        currentState: SettingsViewState<CertificateState>
    ): SettingsViewState<CertificateState> {
        val state =
            if (list.isEmpty()) {
                CertificateState.NoCertificateYet()
            } else {
                CertificateState.CertificateLoaded(
                    uiModel = TLSCertificateUiModel(
                        certificates = list,
                        showDeleteDialog = DeleteDialogUIModel(showDialog = false, isLoading = false)
                    )
                )
            }
        return currentState.copy(currentData = state)
    }

    private fun onDeleteCertificate(certificate: OcppCertificate) {
        // The dialog shows a loading state before the delete request starts. The dialog stays open
        // because showDialog is not touched.
        updateState { currentState ->
            val loaded = currentState.currentData as CertificateState.CertificateLoaded
            currentState.copy(
                currentData = CertificateState.CertificateLoaded(
                    uiModel = loaded.uiModel.copy(
                        showDeleteDialog = loaded.uiModel.showDeleteDialog.copy(isLoading = true)
                    )
                )
            )
        }// State update
        viewModelScope.launch {
            deleteCertificateUseCase(certificate).let { result ->
                when (result) {
                    is PrivorioResult.Failure -> {
                        LogHelper.debug("Delete certificate error: ${result.error.message}")

                        // On failure, the dialog is closed and loading is cleared, but
                        // certificateToDelete is left as it was.
                        updateState { currentState ->
                            val loaded = currentState.currentData as CertificateState.CertificateLoaded
                            currentState.copy(
                                currentData = CertificateState.CertificateLoaded(
                                    uiModel = loaded.uiModel.copy(
                                        showDeleteDialog = loaded.uiModel.showDeleteDialog.copy(
                                            showDialog = false,
                                            isLoading = false
                                        )
                                    )
                                )
                            )
                        }// State update
                        tracker.logCertificateDelete(result.error.message)
                        // The error event is sent after the state update, so the dialog is already
                        // closed when it is handled.
                        sendEvent(CertificateAction.ShowDeleteCertificateError)
                    }

                    is PrivorioResult.Success -> {
                        tracker.logCertificateDeleteSuccess()
                        sendEvent(CertificateAction.ShowDeleteCertificateSuccess)
                        // A reload after a successful delete rebuilds the list and closes the
                        // dialog by creating a fresh dialog model.
                        checkAvailabilityAndLoadConfiguration()
                    }
                }
            }
        }
    }

    override fun handleFeatureAction(action: CertificateViewAction) {
        when (action) {
            is CertificateViewAction.ShowDeleteDialog -> updateState { currentState ->
                val loaded = currentState.currentData as CertificateState.CertificateLoaded
                currentState.copy(
                    currentData = CertificateState.CertificateLoaded(
                        uiModel = loaded.uiModel.copy(
                            showDeleteDialog = loaded.uiModel.showDeleteDialog.copy(
                                showDialog = true,
                                isLoading = false,
                                certificateToDelete = action.certificate
                            )
                        )
                    )
                )
            }// State update
            is CertificateViewAction.ConfirmDelete -> {
                onDeleteCertificate(action.certificate)
            }

            // Dismissing only hides the dialog. certificateToDelete and isLoading keep their
            // values until the next ShowDeleteDialog or reload.
            CertificateViewAction.DismissDeleteDialog -> updateState { currentState ->
                val loaded = currentState.currentData as CertificateState.CertificateLoaded
                currentState.copy(
                    currentData = CertificateState.CertificateLoaded(
                        uiModel = loaded.uiModel.copy(
                            showDeleteDialog = loaded.uiModel.showDeleteDialog.copy(showDialog = false)
                        )
                    )
                )
            }// State update
            CertificateViewAction.OpenFileManagerClick -> sendEvent(CertificateAction.OpenFileManager)
            // Back is reported as a CertificateLoaded event for the screen to handle.
            CertificateViewAction.BackClick -> sendEvent(CertificateAction.CertificateLoaded)
            is CertificateViewAction.FileSelected -> {
                viewModelScope.launch {
                    // If the file cannot be read, valueOrNull gives null and the selection is
                    // ignored without any message or state change.
                    val content = getFileContentAsStringUseCase.readUri(action.path).valueOrNull
                    if (content != null) {
                        // Keep the selected file's content and send it right away
                        selectedFilePath = content
                        // The save starts right after the file is read, with no separate
                        // confirmation step.
                        handleOnSaveClickAction()
                    }
                }
            }
        }
    }

}
