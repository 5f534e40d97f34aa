/*
 * Supplies a WorkRunner: get() and the static provideWorkRunner both forward to JalraNiaModule,
 * and checkNotNullFromProvides throws a NullPointerException if the module returns null.
 */
package app.charger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.storage.WorkRunner;

/**
 * get() returns the WorkRunner that JalraNiaModule.provideWorkRunner produces. No instance is
 * shared.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class HttpClientFactory implements Factory<WorkRunner> {
  @Override
  public WorkRunner get() {
    return provideWorkRunner();
  }

  public static WorkRunner provideWorkRunner() {
    return Preconditions.checkNotNullFromProvides(JalraNiaModule.INSTANCE.provideWorkRunner());
  }
}
