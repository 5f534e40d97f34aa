/*
 * Supplies BillingReportService from the ChargerSdk via ChargerProviders; ReportDataSourceFactory
 * takes this service type as an input.
 */
package app.di6;

import app.charger.service.BillingReportService;
import sdk.core.ChargerSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BillingReportServiceFactory implements Factory<BillingReportService> {
  /**
   * Looked up on every get(); ChargerSdk is the type PrivorioChargerSdkFactory returns.
   */
  private final Provider<ChargerSdk> sdkProvider;

  public BillingReportServiceFactory(Provider<ChargerSdk> sdkProvider) {
    this.sdkProvider = sdkProvider;
  }

  @Override
  public BillingReportService get() {
    return provide(sdkProvider.get());
  }

  public static BillingReportServiceFactory create(Provider<ChargerSdk> sdkProvider) {
    return new BillingReportServiceFactory(sdkProvider);
  }

  public static BillingReportService provide(ChargerSdk sdk) {
    // A null service from the module triggers NullPointerException.
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideBillingReportService(sdk));
  }
}
