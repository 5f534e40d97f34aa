package app.di6;

import app.notifications.NotificationDataSource;
import app.notifications3.NotificationsRepository;

import YG.e_2;
import YG.i_2;

public final class NotificationDataSourceFactory implements e_2<NotificationDataSource> {
  /**
   * The data source is built over the notifications repository passed in.
   */
  public static NotificationDataSource provide(NotificationsRepository notificationsRepository) {
    return i_2.d(AppModule.INSTANCE.provideNotificationDataSource(notificationsRepository));
  }
}
