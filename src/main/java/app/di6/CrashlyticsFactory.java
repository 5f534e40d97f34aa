/*
 * Supplies the FirebaseCrashlytics object from AppModule.provideCrashlytics.
 */
package app.di6;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CrashlyticsFactory implements Factory<FirebaseCrashlytics> {
  @Override
  public FirebaseCrashlytics get() {
    return provide();
  }

  public static CrashlyticsFactory create() {
    // Every call returns the one holder-created factory.
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseCrashlytics provide() {
    // A null from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCrashlytics());
  }

  private static final class InstanceHolder {
    static final CrashlyticsFactory INSTANCE = new CrashlyticsFactory();
  }
}
