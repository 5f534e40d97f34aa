package app.di6;

import app.charger.service.BluetoothScanService;
import sdk.core.ChargerSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BluetoothScanServiceFactory implements Factory<BluetoothScanService> {
  /**
   * Obtained from the shared charger SDK through ChargerProviders.
   */
  public static BluetoothScanService provide(ChargerSdk sdk) {
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideSdkChargerEvents(sdk));
  }
}
