package app.di6;

import app.charger.service.NotificationsService;
import sdk.core.ChargerSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationsServiceFactory implements Factory<NotificationsService> {
  /**
   * Built from the charger SDK; CloudNotifierFactory takes the resulting service.
   */
  public static NotificationsService provide(ChargerSdk sdk) {
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideSdkChargerFirmware(sdk));
  }
}
