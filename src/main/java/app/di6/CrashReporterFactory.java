package app.di6;

import app.crashreporting.CrashReporter;

import YG.e_2;
import YG.i_2;

public final class CrashReporterFactory implements e_2<CrashReporter> {
  /**
   * Takes no inputs; the reporter comes entirely from AppModule.
   */
  public static CrashReporter provide() {
    return i_2.d(AppModule.INSTANCE.provideCrashReporter());
  }
}
