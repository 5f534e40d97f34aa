package app.di6;

import billing.repository.BillingRepository;
import billing.datasource.BillingDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingRepositoryFactory implements Factory<BillingRepository> {
  /**
   * The billing repository is built over the billing data source passed in.
   */
  public static BillingRepository provide(BillingDataSource billingDataSource) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBillingRepository(billingDataSource));
  }
}
