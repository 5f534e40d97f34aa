package app.di6;

import android.content.Context;

import bluetooth4.BluetoothStatusChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BluetoothStatusCheckerFactory implements Factory<BluetoothStatusChecker> {
  /**
   * Needs only an Android context to build the status checker.
   */
  public static BluetoothStatusChecker provide(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppInfoProvider(context));
  }
}
