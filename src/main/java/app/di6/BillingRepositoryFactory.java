package app.di6;

import billing.repository.BillingRepository;
import billing.datasource.BillingDataSource;

import YG.e_2;
import YG.i_2;

public final class BillingRepositoryFactory implements e_2<BillingRepository> {
  /**
   * The billing repository is built over the billing data source passed in.
   */
  public static BillingRepository provide(BillingDataSource billingDataSource) {
    return i_2.d(AppModule.INSTANCE.provideBillingRepository(billingDataSource));
  }
}
