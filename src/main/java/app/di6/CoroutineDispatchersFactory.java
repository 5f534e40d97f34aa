package app.di6;

import app.coroutines.CoroutineDispatchers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoroutineDispatchersFactory implements Factory<CoroutineDispatchers> {
  /**
   * Needs no inputs; every call asks AppModule for a dispatchers instance.
   */
  public static CoroutineDispatchers provide() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCoroutineDispatchers());
  }
}
