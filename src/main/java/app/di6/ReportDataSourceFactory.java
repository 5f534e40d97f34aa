/*
 * Builds ReportDataSource from an Android Context, CoroutineDispatchers and a
 * BillingReportService, the types CoroutineDispatchersFactory and BillingReportServiceFactory
 * return. provide() forwards all three to AppModule.provideIssueReportRepository and rejects null.
 */
package app.di6;

import android.content.Context;

import app.charger.service.BillingReportService;
import ev.report.ReportDataSource;
import app.coroutines.CoroutineDispatchers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ReportDataSourceFactory implements Factory<ReportDataSource> {
  private final Provider<Context> contextProvider;

  /**
   * The dispatchers, second argument to the module.
   */
  private final Provider<CoroutineDispatchers> coroutineDispatchersProvider;

  /**
   * The billing report service, the last argument.
   */
  private final Provider<BillingReportService> serviceProvider;

  public ReportDataSourceFactory(Provider<Context> contextProvider,
      Provider<CoroutineDispatchers> coroutineDispatchersProvider,
      Provider<BillingReportService> serviceProvider) {
    this.contextProvider = contextProvider;
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ReportDataSource get() {
    // The context, the dispatchers and the service are resolved in that order on each call.
    return provide(contextProvider.get(), coroutineDispatchersProvider.get(), serviceProvider.get());
  }

  public static ReportDataSourceFactory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatchers> coroutineDispatchersProvider,
      Provider<BillingReportService> serviceProvider) {
    return new ReportDataSourceFactory(contextProvider, coroutineDispatchersProvider, serviceProvider);
  }

  public static ReportDataSource provide(Context context, CoroutineDispatchers coroutineDispatchers,
      BillingReportService service) {
    // The module method speaks of an issue report repository; its result is returned as
    // ReportDataSource, and null throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideIssueReportRepository(context, coroutineDispatchers, service));
  }
}
