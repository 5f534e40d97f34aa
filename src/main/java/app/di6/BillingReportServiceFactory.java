package app.di6;

import app.charger.service.BillingReportService;
import sdk.core.PrivorioChargerSdk;

import YG.e_2;
import YG.i_2;

public final class BillingReportServiceFactory implements e_2<BillingReportService> {
  /**
   * Built from the charger SDK; ReportDataSourceFactory takes the resulting service.
   */
  public static BillingReportService provide(PrivorioChargerSdk sdk) {
    return i_2.d(ChargerProviders.INSTANCE.provideSdkChargerAlerts(sdk));
  }
}
