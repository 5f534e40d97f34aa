package app.di6;

import android.content.Context;

import app.charger.service.BillingReportService;
import ev.report.ReportDataSource;
import dispatchers.CoroutineDispatchers;

import YG.e_2;
import YG.i_2;

public final class ReportDataSourceFactory implements e_2<ReportDataSource> {
  /**
   * Context, dispatchers and the billing report service pass through unchanged, in this order, to
   * AppModule.
   */
  public static ReportDataSource provide(Context context, CoroutineDispatchers coroutineDispatchers,
      BillingReportService service) {
    return i_2.d(AppModule.INSTANCE.provideIssueReportRepository(context, coroutineDispatchers, service));
  }
}
