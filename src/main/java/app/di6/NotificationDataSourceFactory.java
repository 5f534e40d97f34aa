package app.di6;

import app.notifications.NotificationDataSource;
import app.notifications3.NotificationsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationDataSourceFactory implements Factory<NotificationDataSource> {
  /**
   * The data source is built over the notifications repository passed in.
   */
  public static NotificationDataSource provide(NotificationsRepository notificationsRepository) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideNotificationDataSource(notificationsRepository));
  }
}
