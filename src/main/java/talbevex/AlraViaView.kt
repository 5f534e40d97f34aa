package talbevex

import app.base2.BaseView
import app.payment.model.PaymentDetailsUIModel
import app.session.model.PpcActiveSession
import alravia.AlraViaInfoUiModel

interface AlraViaView : BaseView {

    fun showNoActiveSession()

    /**
     * alraViaInfo is null when the session's charger info could not be loaded.
     */
    fun showActiveSession(activeSession: PpcActiveSession, alraViaInfo: AlraViaInfoUiModel?)

    fun showUnpaidPayment(payment: PaymentDetailsUIModel)

    fun showStartSessionError()

    fun dismiss()

    fun showLoading()

    fun showChargingStarted()

}
