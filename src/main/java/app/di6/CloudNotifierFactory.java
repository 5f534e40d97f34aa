package app.di6;

import android.content.Context;

import app.charger.service.NotificationsService;
import cloud.evtavia.CloudNotifier;
import cloud.evtavia.NotificationPerformanceTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudNotifierFactory implements Factory<CloudNotifier> {
  /**
   * Needs the context, the notifications service and a performance tracker, passed in that order.
   */
  public static CloudNotifier provide(Context context, NotificationsService service,
      NotificationPerformanceTracker performanceTracker) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideNotificationManager(context, service, performanceTracker));
  }
}
