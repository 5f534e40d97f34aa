package app.di6;

import android.content.Context;

import app.charger.service.NotificationsService;
import cloud.evtavia.CloudNotifier;
import cloud.evtavia.NotificationPerformanceTracker;

import YG.e_2;
import YG.i_2;

public final class CloudNotifierFactory implements e_2<CloudNotifier> {
  /**
   * Needs the context, the notifications service and a performance tracker, passed in that order.
   */
  public static CloudNotifier provide(Context context, NotificationsService service,
      NotificationPerformanceTracker performanceTracker) {
    return i_2.d(AppModule.INSTANCE.provideNotificationManager(context, service, performanceTracker));
  }
}
