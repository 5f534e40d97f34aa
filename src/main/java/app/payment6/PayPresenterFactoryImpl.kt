package app.payment6

import app.analytics.Analytics
import app.charging.api.ChargingRepository
import app.invoice.InvoiceRepository
import app.payment2.PrivorioFetcher
import usecase.InvoicePaymentInteractor

/**
 * The assisted factory of [PayPresenter], as Dagger generates it: the view comes from the sheet, the invoice
 * payment and the current card from the user's invoices and payments repositories.
 */
class PayPresenterFactoryImpl(
    private val invoices: () -> InvoiceRepository,
    private val payments: () -> ChargingRepository,
    private val analytics: () -> Analytics,
) : PayPresenterFactory {

    override fun create(view: PayView?) =
        PayPresenter(view, InvoicePaymentInteractor(invoices()), PrivorioFetcher(payments()), analytics())
}
