package app.di6;

import android.content.Context;

import app.storage.WorkRunner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkRunnerFactory implements Factory<WorkRunner> {
  /**
   * Built from the context; several preference and store factories take the result.
   */
  public static WorkRunner provide(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSharedPrefsManager(context));
  }
}
