/*
 * Builds a CloudNotifier from an Android Context, a NotificationsService and a
 * NotificationPerformanceTracker. NotificationsService is the type NotificationsServiceFactory
 * returns. provide() forwards all three to AppModule.provideNotificationManager and rejects null.
 */
package app.di6;

import android.content.Context;

import app.charger.service.NotificationsService;
import cloud.evtavia.CloudNotifier;
import cloud.evtavia.NotificationPerformanceTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CloudNotifierFactory implements Factory<CloudNotifier> {
  private final Provider<Context> contextProvider;

  /**
   * Fetched lazily on each get(), like the other two providers.
   */
  private final Provider<NotificationsService> serviceProvider;

  private final Provider<NotificationPerformanceTracker> performanceTrackerProvider;

  public CloudNotifierFactory(Provider<Context> contextProvider,
      Provider<NotificationsService> serviceProvider,
      Provider<NotificationPerformanceTracker> performanceTrackerProvider) {
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
    this.performanceTrackerProvider = performanceTrackerProvider;
  }

  @Override
  public CloudNotifier get() {
    // Resolves the context, the service and the tracker in that order before delegating.
    return provide(contextProvider.get(), serviceProvider.get(), performanceTrackerProvider.get());
  }

  public static CloudNotifierFactory create(Provider<Context> contextProvider,
      Provider<NotificationsService> serviceProvider,
      Provider<NotificationPerformanceTracker> performanceTrackerProvider) {
    return new CloudNotifierFactory(contextProvider, serviceProvider, performanceTrackerProvider);
  }

  public static CloudNotifier provide(Context context, NotificationsService service,
      NotificationPerformanceTracker performanceTracker) {
    // The module method is named provideNotificationManager, but its result is returned as
    // CloudNotifier; null throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideNotificationManager(context, service, performanceTracker));
  }
}
