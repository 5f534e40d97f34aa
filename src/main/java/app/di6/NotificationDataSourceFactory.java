/*
 * Builds NotificationDataSource from a NotificationsRepository via
 * AppModule.provideNotificationDataSource.
 */
package app.di6;

import app.notifications.NotificationDataSource;
import app.notifications3.NotificationsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NotificationDataSourceFactory implements Factory<NotificationDataSource> {
  /**
   * The repository stays behind a provider until get() runs.
   */
  private final Provider<NotificationsRepository> notificationsRepositoryProvider;

  public NotificationDataSourceFactory(
      Provider<NotificationsRepository> notificationsRepositoryProvider) {
    this.notificationsRepositoryProvider = notificationsRepositoryProvider;
  }

  @Override
  public NotificationDataSource get() {
    // Each call resolves the repository and wraps it through the module.
    return provide(notificationsRepositoryProvider.get());
  }

  public static NotificationDataSourceFactory create(
      Provider<NotificationsRepository> notificationsRepositoryProvider) {
    return new NotificationDataSourceFactory(notificationsRepositoryProvider);
  }

  public static NotificationDataSource provide(NotificationsRepository notificationsRepository) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideNotificationDataSource(notificationsRepository));
  }
}
