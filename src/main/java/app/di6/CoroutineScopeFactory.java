/*
 * Supplies a CoroutineScope from AppModule, with no dependencies.
 */
package app.di6;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoroutineScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provide();
  }

  public static CoroutineScopeFactory create() {
    // Shares one factory object, which holds no providers.
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provide() {
    // Each get() calls the module again; null throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCoroutineScope());
  }

  private static final class InstanceHolder {
    static final CoroutineScopeFactory INSTANCE = new CoroutineScopeFactory();
  }
}
