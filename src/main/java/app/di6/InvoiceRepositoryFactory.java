/*
 * Builds InvoiceRepository over an InvoiceFacade via AppModule.provideInvoiceRepository.
 */
package app.di6;

import app.invoice2.InvoiceFacade;
import app.invoice.InvoiceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class InvoiceRepositoryFactory implements Factory<InvoiceRepository> {
  /**
   * The facade is fetched on each get() call.
   */
  private final Provider<InvoiceFacade> invoiceFacadeProvider;

  public InvoiceRepositoryFactory(Provider<InvoiceFacade> invoiceFacadeProvider) {
    this.invoiceFacadeProvider = invoiceFacadeProvider;
  }

  @Override
  public InvoiceRepository get() {
    // Resolves the facade, then defers to provide().
    return provide(invoiceFacadeProvider.get());
  }

  public static InvoiceRepositoryFactory create(Provider<InvoiceFacade> invoiceFacadeProvider) {
    return new InvoiceRepositoryFactory(invoiceFacadeProvider);
  }

  public static InvoiceRepository provide(InvoiceFacade invoiceFacade) {
    // A null repository throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideInvoiceRepository(invoiceFacade));
  }
}
