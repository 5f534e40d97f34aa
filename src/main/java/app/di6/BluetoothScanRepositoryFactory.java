package app.di6;

import bluetoothscan.BluetoothScanRepository;
import vallavan.data.repository.CaldeRioDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BluetoothScanRepositoryFactory implements Factory<BluetoothScanRepository> {
  /**
   * Built over the charger list data repository passed in, its only dependency.
   */
  public static BluetoothScanRepository provide(CaldeRioDataRepository caldeRioDataRepository) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBindingRepository(caldeRioDataRepository));
  }
}
