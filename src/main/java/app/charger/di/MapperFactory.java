package app.charger.di;

import YG.e_2;
import YG.i_2;
import YG.j_2;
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
public final class MapperFactory implements e_2<PrivorioConnectionProvider> {
  private final j_2<ConnectionManager> entityProvider;

  public MapperFactory(j_2<ConnectionManager> entityProvider) {
    this.entityProvider = entityProvider;
  }

  // The ConnectionManager is read from entityProvider on every call, so each result is built from
  // whatever entityProvider yields at that moment.
  @Override
  public PrivorioConnectionProvider get() {
    return provideMapper(entityProvider.get());
  }

  public static MapperFactory create(j_2<ConnectionManager> entityProvider) {
    return new MapperFactory(entityProvider);
  }

  public static PrivorioConnectionProvider provideMapper(ConnectionManager entity) {
    return i_2.d(JalraNiaModule.INSTANCE.provideConnectorController(entity));
  }
}
