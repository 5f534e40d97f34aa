package app.di6;

import billing.repository.BillingRepository;
import billing.datasource.BillingDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BillingRepositoryFactory implements Factory<BillingRepository> {
  private final Provider<BillingDataSource> billingDataSourceProvider;

  public BillingRepositoryFactory(Provider<BillingDataSource> billingDataSourceProvider) {
    this.billingDataSourceProvider = billingDataSourceProvider;
  }

  @Override
  public BillingRepository get() {
    return provide(billingDataSourceProvider.get());
  }

  public static BillingRepositoryFactory create(
      Provider<BillingDataSource> billingDataSourceProvider) {
    return new BillingRepositoryFactory(billingDataSourceProvider);
  }

  /**
   * The billing repository is built over the billing data source passed in.
   */
  public static BillingRepository provide(BillingDataSource billingDataSource) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBillingRepository(billingDataSource));
  }
}
