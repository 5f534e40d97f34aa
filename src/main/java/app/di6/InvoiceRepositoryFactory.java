package app.di6;

import app.invoice2.InvoiceFacade;
import invoice.InvoiceRepository;

import YG.e_2;
import YG.i_2;

public final class InvoiceRepositoryFactory implements e_2<InvoiceRepository> {
  /**
   * The repository is built from the invoice facade and nothing else.
   */
  public static InvoiceRepository provide(InvoiceFacade invoiceFacade) {
    return i_2.d(AppModule.INSTANCE.provideInvoiceRepository(invoiceFacade));
  }
}
