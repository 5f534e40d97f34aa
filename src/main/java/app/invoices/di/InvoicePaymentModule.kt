/*
 * Supplies the invoice payment screen's dependencies: the host Activity cast to
 * InvoicePaymentActivity and a new InvoicePaymentInteractor over the repository.
 */
package app.invoices.di

import android.app.Activity
import com.privorio.user_config.invoices.presentation.InvoicePaymentActivity
import app.invoice.InvoiceRepository
import usecase.InvoicePaymentInteractor

object InvoicePaymentModule {

	fun provideInvoicePaymentActivity(activity: Activity): InvoicePaymentActivity {
		// The cast throws ClassCastException for any other activity.
		return activity as InvoicePaymentActivity
	}

	fun provideInvoicePaymentInteractor(repository: InvoiceRepository): InvoicePaymentInteractor {
		return InvoicePaymentInteractor(repository)
	}
}
