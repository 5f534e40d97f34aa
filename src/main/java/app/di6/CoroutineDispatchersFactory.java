/*
 * Supplies CoroutineDispatchers with no inputs, through one shared factory instance.
 */
package app.di6;

import app.coroutines.CoroutineDispatchers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoroutineDispatchersFactory implements Factory<CoroutineDispatchers> {
  @Override
  public CoroutineDispatchers get() {
    return provide();
  }

  public static CoroutineDispatchersFactory create() {
    // Returns the holder's instance, so every create() call yields the same factory object.
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatchers provide() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCoroutineDispatchers());
  }

  private static final class InstanceHolder {
    /**
     * The JVM initializes this on first access to InstanceHolder, which is the first create()
     * call.
     */
    static final CoroutineDispatchersFactory INSTANCE = new CoroutineDispatchersFactory();
  }
}
