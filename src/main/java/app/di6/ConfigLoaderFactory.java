package app.di6;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigLoaderFactory implements Factory<DataStore<Preferences>> {
  /**
   * Built from the Android context alone; nothing else is injected.
   */
  public static DataStore<Preferences> provide(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideEnergyPriceDataStore(context));
  }
}
