/*
 * Supplies RemoteConfigMapper with no inputs, through one shared factory object.
 */
package app.di6;

import app.remoteconfig.RemoteConfigMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteConfigMapperFactory implements Factory<RemoteConfigMapper> {
  @Override
  public RemoteConfigMapper get() {
    return provide();
  }

  public static RemoteConfigMapperFactory create() {
    // Returns the holder's single instance on every call.
    return InstanceHolder.INSTANCE;
  }

  /**
   * Takes no inputs; QuaraRioApiFactory takes the resulting mapper.
   */
  public static RemoteConfigMapper provide() {
    // The module method is provideCompanionDataMapper; its result is used as RemoteConfigMapper,
    // and null throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCompanionDataMapper());
  }

  private static final class InstanceHolder {
    static final RemoteConfigMapperFactory INSTANCE = new RemoteConfigMapperFactory();
  }
}
