/*
 * Creates a BluetoothStatusChecker from an Android Context via
 * AppModule.provideBluetoothStatusChecker.
 */
package app.di6;

import android.content.Context;

import bluetooth4.BluetoothStatusChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BluetoothStatusCheckerFactory implements Factory<BluetoothStatusChecker> {
  /**
   * The Context is fetched through the provider only when get() is invoked.
   */
  private final Provider<Context> contextProvider;

  public BluetoothStatusCheckerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BluetoothStatusChecker get() {
    return provide(contextProvider.get());
  }

  public static BluetoothStatusCheckerFactory create(Provider<Context> contextProvider) {
    // Static creation hook that does the same as the constructor.
    return new BluetoothStatusCheckerFactory(contextProvider);
  }

  public static BluetoothStatusChecker provide(Context context) {
    // Passes the Context straight to the module; a null checker throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBluetoothStatusChecker(context));
  }
}
