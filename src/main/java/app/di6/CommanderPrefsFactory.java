package app.di6;

import app.chargers2.CommanderPrefs;
import app.storage.WorkRunner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommanderPrefsFactory implements Factory<CommanderPrefs> {
  /**
   * Built over the shared work runner that WorkRunnerFactory provides.
   */
  public static CommanderPrefs provide(WorkRunner workRunner) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSharedPrefsRepository(workRunner));
  }
}
