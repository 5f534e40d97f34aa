/*
 * Supplies the invoices screen's dependencies: the host Activity cast to InvoicesActivity and a
 * new InvoicesInteractor over the invoice repository.
 */
package app.invoices.di

import android.app.Activity
import com.privorio.user_config.invoices.presentation.InvoicesActivity
import app.invoice.InvoiceRepository
import usecase.InvoicesInteractor

object InvoicesModule {

	fun provideInvoicesActivity(activity: Activity): InvoicesActivity {
		return activity as InvoicesActivity
	}

	fun provideInvoicesInteractor(repository: InvoiceRepository): InvoicesInteractor {
		return InvoicesInteractor(repository)
	}
}
