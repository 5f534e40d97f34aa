/*
 * Assembles AutomaticUpdatesSource from a LocationChecker, TelephonyInfo and an Android Context.
 * LocationChecker is the type PlatformServiceFactory returns. provide() forwards all three to
 * AppModule.provideDeviceTelephonyDataSource and null-checks what comes back.
 */
package app.di6;

import android.content.Context;

import app.automaticupdates.source.AutomaticUpdatesSource;
import app.location.LocationChecker;
import telephony.TelephonyInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AutomaticUpdatesSourceFactory implements Factory<AutomaticUpdatesSource> {
  /**
   * Each of the three providers is resolved only inside get(), in field order.
   */
  private final Provider<LocationChecker> locationCheckerProvider;

  private final Provider<TelephonyInfo> telephonyInfoProvider;

  private final Provider<Context> contextProvider;

  public AutomaticUpdatesSourceFactory(Provider<LocationChecker> locationCheckerProvider,
      Provider<TelephonyInfo> telephonyInfoProvider, Provider<Context> contextProvider) {
    this.locationCheckerProvider = locationCheckerProvider;
    this.telephonyInfoProvider = telephonyInfoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AutomaticUpdatesSource get() {
    // Evaluation order is location checker, telephony info, then context, so their upstream
    // objects are requested in that sequence.
    return provide(locationCheckerProvider.get(), telephonyInfoProvider.get(), contextProvider.get());
  }

  public static AutomaticUpdatesSourceFactory create(
      Provider<LocationChecker> locationCheckerProvider,
      Provider<TelephonyInfo> telephonyInfoProvider, Provider<Context> contextProvider) {
    return new AutomaticUpdatesSourceFactory(locationCheckerProvider, telephonyInfoProvider, contextProvider);
  }

  public static AutomaticUpdatesSource provide(LocationChecker locationChecker,
      TelephonyInfo telephonyInfo, Context context) {
    // The module method name does not match the returned type; the value is used as
    // AutomaticUpdatesSource, and a null return throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDeviceTelephonyDataSource(locationChecker, telephonyInfo, context));
  }
}
