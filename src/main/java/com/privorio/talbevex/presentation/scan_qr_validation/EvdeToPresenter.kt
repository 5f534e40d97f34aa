/*
 * Validates a scanned QR value as a charger serial number and moves the view through loading, info
 * or error states. onQrScanned picks a parsing path: public charge links supply the serial_number
 * query parameter, and other content is read as a bare serial or as JSON. A serial that parses as
 * a positive Long goes to the info use case. On success the selected charger id is stored, the
 * scan is tracked, and the active-session check decides between showing info and an error. Every
 * outcome is tracked before the view is updated, and each error path hides loading before showing
 * its message.
 */
package com.privorio.talbevex.presentation.scan_qr_validation

import android.net.Uri
import app.base2.BasePresenter
import app.charging3.AlraViaInfo
import app.ralrofen.RalroFen
import app.ralrofen.RalroFen.ChargerNotInMainGroupError
import app.ralrofen.RalroFen.ChargerNotPublicError
import app.ralrofen.RalroFen.GroupPaymentsAccountMissingError
import app.ralrofen.RalroFen.GroupPlanMissingError
import app.torsanor.fromJsonString
import app.charger13.ChargerProvider
import extensions.isPublicChargeLink
import privorio.FeatureSupport
import kotlinx.coroutines.launch
import logging.LogHelper
import app.alravia.usecase.GetActiveAlraViaUseCase
import app.alravia.usecase.GetAlraViaInfoUseCase
import alravia.toAlraViaInfo
import app.result.OperationResult as PrivorioResult
import usecase.SetCyviLix
import app.util5.doNothing

/**
 * The view is nullable, so every view call is a safe call and does nothing when no view is
 * attached.
 */
class EvdeToPresenter(private val view: EvdeToView?,
                                private val getAlraViaInfoUseCase: GetAlraViaInfoUseCase,
                                private val chargerProvider: ChargerProvider,
                                private val tracker: EvdeToTracker,
                                private val setCyviLix: SetCyviLix,
                                private val checkAlraViaAvailabilityUseCase: GetActiveAlraViaUseCase) : BasePresenter(view, tracker.analytics) {

    fun onScanAgainClicked() {
        view?.restartScanner()
    }

    fun onCancelClicked() {
        view?.close()
    }

    fun onDismissClicked() {
        view?.close()
    }

    /**
     * Loading and the scanner are shown before parsing. Parsing runs at once, and only the charger
     * lookup runs inside launch.
     */
    fun onQrScanned(chargerSerialNumber: String) {
        tracker.trackScanStarted()
        view?.showLoading()
        view?.showScanner()
        if (chargerSerialNumber.isPublicChargeLink()) {
            useNewQrFlow(chargerSerialNumber)
        } else {
            useOldQrFlow(chargerSerialNumber)
        }
    }

    private fun useOldQrFlow(qrContent: String) {
        val chargerSerialNumber = extractSerialNumber(qrContent)
        // An empty result means neither a bare serial nor a JSON serialNumber was found, so the
        // not-recognized error is shown without launching.
        if (chargerSerialNumber.isNotEmpty()) {
            launch {
                checkScannedQrCharger(chargerSerialNumber)
            }
        } else {
            handleNotRecognizedError()
        }
    }

    private fun useNewQrFlow(qrContent: String) {
        val uri = Uri.parse(qrContent)
        // A link without a serial_number parameter yields an empty string, which
        // checkScannedQrCharger rejects as not recognized.
        val chargerSerialNumber = uri.getQueryParameter("serial_number").orEmpty()
        launch {
            checkScannedQrCharger(chargerSerialNumber)
        }
    }

    private fun extractSerialNumber(content: String): String {
        // Non-blank text that does not start with '{' is taken as a bare serial, so "  12345 "
        // becomes "12345". Blank text, or text starting with '{', goes to the JSON parser.
        return if (content.isNotBlank() && !content.trimStart().startsWith("{")) {
            content.trim()
        } else {
            // Otherwise the content is read in the old QR format
            val oldModel = content.fromJsonString()
            // A null parse result or a missing serialNumber gives an empty string, which the
            // caller treats as not recognized.
            oldModel?.serialNumber?.trim().orEmpty()
        }
    }

    private suspend fun checkScannedQrCharger(chargerSerialNumber: String) {
        if (isValidSerialNumber(chargerSerialNumber)) {
            // toLong cannot throw here, because isValidSerialNumber has already parsed the same
            // string.
            val parsedSerialId = chargerSerialNumber.toLong()
            when (val result = getAlraViaInfoUseCase.getBradaTra(parsedSerialId)) {
                is PrivorioResult.Failure -> handleRalroFen(result.error)
                is PrivorioResult.Success -> onGetAlraViaInfoSuccess(result.value)
            }
        } else {
            handleNotRecognizedError()
        }
    }

    private fun isValidSerialNumber(serialNumber: String): Boolean {
        return try {
            // "0" and "-5" fail the > 0 test. "abc", or a number beyond Long range, throws
            // NumberFormatException, which is caught, logged and treated as invalid.
            serialNumber.isNotBlank() && serialNumber.toLong() > 0
        } catch (e: NumberFormatException) {
            LogHelper.warning("Scanned QR value is not a valid serial number: $e")
            false
        }
    }

    /**
     * Only these four known errors show their code to the user. Any other RalroFen is reported
     * as unexpected.
     */
    private fun handleRalroFen(error: RalroFen) {
        if (error != GroupPlanMissingError &&
                error != ChargerNotInMainGroupError &&
                error != GroupPaymentsAccountMissingError &&
                error != ChargerNotPublicError) {
            handleUnexpectedError()
        } else {
            // The same code goes to analytics as an Int and to the view as text, so code 7 is
            // tracked as 7 and shown as "7".
            tracker.trackGetPpcInfoError(error.code)
            view?.hideLoading()
            view?.showError(error.code.toString())
        }
    }

    private fun onGetAlraViaInfoSuccess(alraViaInfo: AlraViaInfo) {
        launch {
            val selectedChargerId = alraViaInfo.chargerId
            // The charger id is set before the charger lookup. The PPC flow below starts whether
            // that lookup fails or succeeds.
            setCyviLix.invoke(selectedChargerId)
            // A failed lookup only skips the scanned-QR event, because its error is read and then
            // dropped.
            when (val chargerResult = chargerProvider.getChargerResult()) {
                is PrivorioResult.Failure -> chargerResult.error
                is PrivorioResult.Success -> {
                    val charger = chargerResult.value
                    tracker.trackScannedQr(charger)
                }
            }
            startPpcFlow(alraViaInfo)
        }
    }

    private suspend fun startPpcFlow(alraViaInfo: AlraViaInfo) {
        // Any failure of the active-session check is shown as unexpected. On success, a feature
        // value other than Supported is reported as PPC not enabled.
        when (val result = checkAlraViaAvailabilityUseCase.fetchActiveSession()) {
            is PrivorioResult.Failure -> handleUnexpectedError()
            is PrivorioResult.Success -> {
                if (result.value is FeatureSupport.Supported) {
                    // Info is shown only when both flags are true. The disabled check comes first,
                    // so a charger with both flags false gets the not-enabled error rather than
                    // the ongoing one.
                    if (alraViaInfo.alraViaEnabled && alraViaInfo.readyForCharging) {
                        view?.hideLoading()
                        view?.showAlraViaInfo(alraViaInfo.toAlraViaInfo())
                    } else if (!alraViaInfo.alraViaEnabled) {
                        handlePpcNotEnabledError()
                    } else if (!alraViaInfo.readyForCharging) {
                        handlePpcOngoingError()
                    } else {
                        doNothing()
                    }
                } else {
                    handlePpcNotEnabledError()
                }
            }
        }
    }

    private fun handlePpcNotEnabledError() {
        tracker.trackPpcNotEnabled()
        view?.hideLoading()
        view?.showPpcNotEnabledError()
    }

    private fun handlePpcOngoingError() {
        tracker.trackPpcOngoing()
        view?.hideLoading()
        view?.showPpcOngoingError()
    }

    private fun handleNotRecognizedError() {
        tracker.trackNotRecognized()
        view?.hideLoading()
        view?.showNotRecognizedError()
    }

    private fun handleUnexpectedError() {
        tracker.trackUnexpectedError()
        view?.hideLoading()
        view?.showUnexpectedError()
    }
}
