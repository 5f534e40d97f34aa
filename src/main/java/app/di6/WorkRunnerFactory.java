/*
 * Builds the WorkRunner from an Android Context; several factories here, such as
 * CommanderPrefsFactory and ClockSourceFactory, take this type.
 */
package app.di6;

import android.content.Context;

import app.storage.WorkRunner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class WorkRunnerFactory implements Factory<WorkRunner> {
  /**
   * The Context is fetched only in get().
   */
  private final Provider<Context> contextProvider;

  public WorkRunnerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkRunner get() {
    return provide(contextProvider.get());
  }

  public static WorkRunnerFactory create(Provider<Context> contextProvider) {
    return new WorkRunnerFactory(contextProvider);
  }

  public static WorkRunner provide(Context context) {
    // The result of provideSharedPrefsManager is used as WorkRunner; null throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSharedPrefsManager(context));
  }
}
