package app.di6;

import app.charger.service.BillingReportService;
import sdk.core.ChargerSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingReportServiceFactory implements Factory<BillingReportService> {
  /**
   * Built from the charger SDK; ReportDataSourceFactory takes the resulting service.
   */
  public static BillingReportService provide(ChargerSdk sdk) {
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideSdkChargerAlerts(sdk));
  }
}
