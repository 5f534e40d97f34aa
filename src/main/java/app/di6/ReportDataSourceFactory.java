package app.di6;

import android.content.Context;

import app.charger.service.BillingReportService;
import ev.report.ReportDataSource;
import app.coroutines.CoroutineDispatchers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReportDataSourceFactory implements Factory<ReportDataSource> {
  /**
   * Context, dispatchers and the billing report service pass through unchanged, in this order, to
   * AppModule.
   */
  public static ReportDataSource provide(Context context, CoroutineDispatchers coroutineDispatchers,
      BillingReportService service) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideIssueReportRepository(context, coroutineDispatchers, service));
  }
}
