/*
 * Supplies NotificationsService from the ChargerSdk; CloudNotifierFactory takes this service type.
 */
package app.di6;

import app.charger.service.NotificationsService;
import sdk.core.ChargerSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NotificationsServiceFactory implements Factory<NotificationsService> {
  /**
   * Looked up per get() call, not at construction.
   */
  private final Provider<ChargerSdk> sdkProvider;

  public NotificationsServiceFactory(Provider<ChargerSdk> sdkProvider) {
    this.sdkProvider = sdkProvider;
  }

  @Override
  public NotificationsService get() {
    // Fetches the SDK, then defers to provide().
    return provide(sdkProvider.get());
  }

  public static NotificationsServiceFactory create(Provider<ChargerSdk> sdkProvider) {
    return new NotificationsServiceFactory(sdkProvider);
  }

  public static NotificationsService provide(ChargerSdk sdk) {
    // A null service throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideNotificationsService(sdk));
  }
}
