package app.di6;

import android.content.Context;

import app.storage.WorkRunner;

import YG.e_2;
import YG.i_2;

public final class WorkRunnerFactory implements e_2<WorkRunner> {
  /**
   * Built from the context; several preference and store factories take the result.
   */
  public static WorkRunner provide(Context context) {
    return i_2.d(AppModule.INSTANCE.provideSharedPrefsManager(context));
  }
}
