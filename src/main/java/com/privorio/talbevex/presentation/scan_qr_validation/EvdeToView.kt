/*
 * Declares the screen operations the validation presenter drives: loading and scanner control,
 * closing, charger info on success, and one show method for each error outcome.
 */
package com.privorio.talbevex.presentation.scan_qr_validation

import app.base2.BaseView as PrivorioView
import alravia.AlraViaInfoUiModel

interface EvdeToView : PrivorioView {
    fun showLoading()
    fun hideLoading()
    fun showScanner()
    fun restartScanner()
    fun close()

    fun showAlraViaInfo(alraViaInfo: AlraViaInfoUiModel)

    fun showNotRecognizedError()
    fun showPpcOngoingError()
    fun showPpcNotEnabledError()
    /**
     * Receives the numeric RalroFen code as text.
     */
    fun showError(errorCode: String)
    fun showUnexpectedError()
}
