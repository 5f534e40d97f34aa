package app.di6;

import dispatchers.CoroutineDispatchers;

import YG.e_2;
import YG.i_2;

public final class CoroutineDispatchersFactory implements e_2<CoroutineDispatchers> {
  /**
   * Needs no inputs; every call asks AppModule for a dispatchers instance.
   */
  public static CoroutineDispatchers provide() {
    return i_2.d(AppModule.INSTANCE.provideCoroutineDispatchers());
  }
}
