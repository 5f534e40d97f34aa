package app.di6;

import app.chargers2.CommanderPrefs;
import app.storage.WorkRunner;

import YG.e_2;
import YG.i_2;

public final class CommanderPrefsFactory implements e_2<CommanderPrefs> {
  /**
   * Built over the shared work runner that WorkRunnerFactory provides.
   */
  public static CommanderPrefs provide(WorkRunner workRunner) {
    return i_2.d(AppModule.INSTANCE.provideSharedPrefsRepository(workRunner));
  }
}
