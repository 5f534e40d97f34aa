package app.di6;

import com.google.firebase.crashlytics.a_2;

import YG.e_2;
import YG.i_2;

public final class CrashlyticsFactory implements e_2<a_2> {
  /**
   * Needs no inputs; the returned type comes from the crashlytics package.
   */
  public static a_2 provide() {
    return i_2.d(AppModule.INSTANCE.provideCrashlytics());
  }
}
