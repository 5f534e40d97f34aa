/*
 * Supplies CrashReporter from AppModule, with no inputs.
 */
package app.di6;

import app.crashreporting.CrashReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CrashReporterFactory implements Factory<CrashReporter> {
  @Override
  public CrashReporter get() {
    return provide();
  }

  public static CrashReporterFactory create() {
    // Every call returns the one holder-created factory.
    return InstanceHolder.INSTANCE;
  }

  public static CrashReporter provide() {
    // Each get() asks the module again; null throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCrashReporter());
  }

  private static final class InstanceHolder {
    static final CrashReporterFactory INSTANCE = new CrashReporterFactory();
  }
}
