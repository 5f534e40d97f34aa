/*
 * Wraps an SdkBillingInformationDataSource into the BillingRepository binding through
 * AppModule.provideBillingRepository, rejecting null.
 */
package app.di6;

import billing.BillingRepository;
import billingsource.SdkBillingInformationDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BillingRepositoryFactory implements Factory<BillingRepository> {
  /**
   * Held as a provider so the data source is obtained only when get() runs.
   */
  private final Provider<SdkBillingInformationDataSource> billingDataSourceProvider;

  public BillingRepositoryFactory(Provider<SdkBillingInformationDataSource> billingDataSourceProvider) {
    this.billingDataSourceProvider = billingDataSourceProvider;
  }

  @Override
  public BillingRepository get() {
    // Each call resolves the data source again and asks the module for a repository over it.
    return provide(billingDataSourceProvider.get());
  }

  public static BillingRepositoryFactory create(
      Provider<SdkBillingInformationDataSource> billingDataSourceProvider) {
    return new BillingRepositoryFactory(billingDataSourceProvider);
  }

  public static BillingRepository provide(SdkBillingInformationDataSource billingDataSource) {
    // checkNotNullFromProvides throws NullPointerException on a null return.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBillingRepository(billingDataSource));
  }
}
