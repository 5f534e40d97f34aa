package app.di6;

import android.content.Context;

import app.automaticupdates.source.AutomaticUpdatesSource;
import app.location.LocationChecker;
import telephony.TelephonyInfo;

import YG.e_2;
import YG.i_2;

public final class AutomaticUpdatesSourceFactory implements e_2<AutomaticUpdatesSource> {
  /**
   * Arguments pass through in the same order they arrive: location checker, telephony info, then
   * context.
   */
  public static AutomaticUpdatesSource provide(LocationChecker locationChecker,
      TelephonyInfo telephonyInfo, Context context) {
    return i_2.d(AppModule.INSTANCE.provideDeviceTelephonyDataSource(locationChecker, telephonyInfo, context));
  }
}
