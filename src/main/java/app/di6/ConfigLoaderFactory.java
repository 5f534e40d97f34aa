/*
 * Supplies a DataStore<Preferences> built from an Android Context through
 * AppModule.provideEnergyPriceDataStore.
 */
package app.di6;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Despite its name, this factory yields the preferences DataStore itself; in this code the binding
 * carries no qualifier, only the generic type.
 */
public final class ConfigLoaderFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> contextProvider;

  public ConfigLoaderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    return provide(contextProvider.get());
  }

  public static ConfigLoaderFactory create(Provider<Context> contextProvider) {
    return new ConfigLoaderFactory(contextProvider);
  }

  public static DataStore<Preferences> provide(Context context) {
    // A null store throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideEnergyPriceDataStore(context));
  }
}
