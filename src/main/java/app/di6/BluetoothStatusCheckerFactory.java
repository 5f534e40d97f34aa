package app.di6;

import android.content.Context;

import bluetooth4.BluetoothStatusChecker;

import YG.e_2;
import YG.i_2;

public final class BluetoothStatusCheckerFactory implements e_2<BluetoothStatusChecker> {
  /**
   * Needs only an Android context to build the status checker.
   */
  public static BluetoothStatusChecker provide(Context context) {
    return i_2.d(AppModule.INSTANCE.provideAppInfoProvider(context));
  }
}
