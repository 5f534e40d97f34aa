/*
 * Builds BluetoothScanRepository on top of a CaldeRioDataRepository through
 * AppModule.provideBindingRepository.
 */
package app.di6;

import bluetoothscan.BluetoothScanRepository;
import vallavan.data.repository.CaldeRioDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BluetoothScanRepositoryFactory implements Factory<BluetoothScanRepository> {
  /**
   * Resolved in get(), so the data repository is not needed until a scan repository is requested.
   */
  private final Provider<CaldeRioDataRepository> caldeRioDataRepositoryProvider;

  public BluetoothScanRepositoryFactory(
      Provider<CaldeRioDataRepository> caldeRioDataRepositoryProvider) {
    this.caldeRioDataRepositoryProvider = caldeRioDataRepositoryProvider;
  }

  @Override
  public BluetoothScanRepository get() {
    return provide(caldeRioDataRepositoryProvider.get());
  }

  public static BluetoothScanRepositoryFactory create(
      Provider<CaldeRioDataRepository> caldeRioDataRepositoryProvider) {
    return new BluetoothScanRepositoryFactory(caldeRioDataRepositoryProvider);
  }

  public static BluetoothScanRepository provide(CaldeRioDataRepository caldeRioDataRepository) {
    // The module method is named provideBindingRepository, but its result is returned as
    // BluetoothScanRepository; null throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBindingRepository(caldeRioDataRepository));
  }
}
