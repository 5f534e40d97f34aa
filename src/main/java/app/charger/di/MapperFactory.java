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
  private final Provider<ConnectionManager> connectionManagerProvider;

  public MapperFactory(Provider<ConnectionManager> connectionManagerProvider) {
    this.connectionManagerProvider = connectionManagerProvider;
  }

  // The ConnectionManager is read from connectionManagerProvider on every call, so each result is built from
  // whatever connectionManagerProvider yields at that moment.
  @Override
  public PrivorioConnectionProvider get() {
    return provideConnectorController(connectionManagerProvider.get());
  }

  public static MapperFactory create(Provider<ConnectionManager> connectionManagerProvider) {
    return new MapperFactory(connectionManagerProvider);
  }

  public static PrivorioConnectionProvider provideConnectorController(ConnectionManager connectionManager) {
    return Preconditions.checkNotNullFromProvides(JalraNiaModule.INSTANCE.provideConnectorController(connectionManager));
  }
}
