package app.di6;

import android.content.Context;

import app.automaticupdates.source.AutomaticUpdatesSource;
import app.location.LocationChecker;
import telephony.TelephonyInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutomaticUpdatesSourceFactory implements Factory<AutomaticUpdatesSource> {
  /**
   * Arguments pass through in the same order they arrive: location checker, telephony info, then
   * context.
   */
  public static AutomaticUpdatesSource provide(LocationChecker locationChecker,
      TelephonyInfo telephonyInfo, Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDeviceTelephonyDataSource(locationChecker, telephonyInfo, context));
  }
}
