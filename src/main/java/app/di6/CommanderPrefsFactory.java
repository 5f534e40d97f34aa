/*
 * Creates CommanderPrefs over a WorkRunner, the type WorkRunnerFactory returns, using
 * AppModule.provideSharedPrefsRepository.
 */
package app.di6;

import app.chargers2.CommanderPrefs;
import app.storage.WorkRunner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CommanderPrefsFactory implements Factory<CommanderPrefs> {
  /**
   * Looked up in get(), so the WorkRunner is needed only when prefs are requested.
   */
  private final Provider<WorkRunner> workRunnerProvider;

  public CommanderPrefsFactory(Provider<WorkRunner> workRunnerProvider) {
    this.workRunnerProvider = workRunnerProvider;
  }

  @Override
  public CommanderPrefs get() {
    return provide(workRunnerProvider.get());
  }

  public static CommanderPrefsFactory create(Provider<WorkRunner> workRunnerProvider) {
    return new CommanderPrefsFactory(workRunnerProvider);
  }

  public static CommanderPrefs provide(WorkRunner workRunner) {
    // The result of provideSharedPrefsRepository is used as CommanderPrefs; a null return throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSharedPrefsRepository(workRunner));
  }
}
