package app.charger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.privorio.connection.PrivorioConnectionProvider;
import app.charger.connection.ConnectionManager;

/**
 * Turns a ConnectionManager into the PrivorioConnectionProvider returned by
 * JalraNiaModule.provideConnectorController.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class MapperFactory implements Factory<PrivorioConnectionProvider> {
  private final Provider<ConnectionManager> entityProvider;

  public MapperFactory(Provider<ConnectionManager> entityProvider) {
    this.entityProvider = entityProvider;
  }

  // The ConnectionManager is read from entityProvider on every call, so each result is built from
  // whatever entityProvider yields at that moment.
  @Override
  public PrivorioConnectionProvider get() {
    return provideMapper(entityProvider.get());
  }

  public static MapperFactory create(Provider<ConnectionManager> entityProvider) {
    return new MapperFactory(entityProvider);
  }

  public static PrivorioConnectionProvider provideMapper(ConnectionManager entity) {
    return Preconditions.checkNotNullFromProvides(JalraNiaModule.INSTANCE.provideConnectorController(entity));
  }
}
