package app.di6;

import app.invoice2.InvoiceFacade;
import app.invoice.InvoiceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InvoiceRepositoryFactory implements Factory<InvoiceRepository> {
  /**
   * The repository is built from the invoice facade and nothing else.
   */
  public static InvoiceRepository provide(InvoiceFacade invoiceFacade) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideInvoiceRepository(invoiceFacade));
  }
}
