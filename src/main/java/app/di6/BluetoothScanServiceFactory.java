/*
 * Obtains BluetoothScanService from the ChargerSdk through
 * ChargerProviders.provideBluetoothScanService.
 */
package app.di6;

import app.charger.service.BluetoothScanService;
import sdk.core.ChargerSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BluetoothScanServiceFactory implements Factory<BluetoothScanService> {
  /**
   * The same ChargerSdk provider type as the other SDK-backed service factories here, read on each
   * get().
   */
  private final Provider<ChargerSdk> sdkProvider;

  public BluetoothScanServiceFactory(Provider<ChargerSdk> sdkProvider) {
    this.sdkProvider = sdkProvider;
  }

  @Override
  public BluetoothScanService get() {
    return provide(sdkProvider.get());
  }

  public static BluetoothScanServiceFactory create(Provider<ChargerSdk> sdkProvider) {
    return new BluetoothScanServiceFactory(sdkProvider);
  }

  public static BluetoothScanService provide(ChargerSdk sdk) {
    // A null service raises NullPointerException instead of reaching an injection site.
    return Preconditions.checkNotNullFromProvides(ChargerProviders.INSTANCE.provideBluetoothScanService(sdk));
  }
}
