package app.di6;

import bluetoothscan.BluetoothScanRepository;
import vallavan.data.repository.CaldeRioDataRepository;

import YG.e_2;
import YG.i_2;

public final class BluetoothScanRepositoryFactory implements e_2<BluetoothScanRepository> {
  /**
   * Built over the charger list data repository passed in, its only dependency.
   */
  public static BluetoothScanRepository provide(CaldeRioDataRepository caldeRioDataRepository) {
    return i_2.d(AppModule.INSTANCE.provideBindingRepository(caldeRioDataRepository));
  }
}
