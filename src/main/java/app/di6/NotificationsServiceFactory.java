package app.di6;

import app.charger.service.NotificationsService;
import sdk.core.PrivorioChargerSdk;

import YG.e_2;
import YG.i_2;

public final class NotificationsServiceFactory implements e_2<NotificationsService> {
  /**
   * Built from the charger SDK; CloudNotifierFactory takes the resulting service.
   */
  public static NotificationsService provide(PrivorioChargerSdk sdk) {
    return i_2.d(ChargerProviders.INSTANCE.provideSdkChargerFirmware(sdk));
  }
}
