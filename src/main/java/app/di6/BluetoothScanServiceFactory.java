package app.di6;

import app.charger.service.BluetoothScanService;
import sdk.core.PrivorioChargerSdk;

import YG.e_2;
import YG.i_2;

public final class BluetoothScanServiceFactory implements e_2<BluetoothScanService> {
  /**
   * Obtained from the shared charger SDK through ChargerProviders.
   */
  public static BluetoothScanService provide(PrivorioChargerSdk sdk) {
    return i_2.d(ChargerProviders.INSTANCE.provideSdkChargerEvents(sdk));
  }
}
