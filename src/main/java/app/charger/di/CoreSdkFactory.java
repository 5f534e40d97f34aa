/*
 * Supplies a DataStore<Preferences> from JalraNiaModule through a single stateless factory
 * instance; each get() asks the module again rather than keeping a value.
 */
package app.charger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class CoreSdkFactory implements Factory<DataStore<Preferences>> {
  @Override
  public DataStore<Preferences> get() {
    return provideDataStore();
  }

  public static CoreSdkFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  // Returns JalraNiaModule's provideDataStore result as DataStore<Preferences>, passed through Preconditions.checkNotNullFromProvides.
  public static DataStore<Preferences> provideDataStore() {
    return Preconditions.checkNotNullFromProvides(JalraNiaModule.INSTANCE.provideDataStore());
  }

  // The JVM initializes this holder on the first getInstance() call, so INSTANCE is created once,
  // lazily.
  private static final class InstanceHolder {
    static final CoreSdkFactory INSTANCE = new CoreSdkFactory();
  }
}
