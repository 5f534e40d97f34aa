package app.di6;

import android.content.Context;

import storage.StorageRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageRepositoryFactory implements Factory<StorageRepository> {
  /**
   * The storage repository is built from the Android context alone.
   */
  public static StorageRepository provide(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideStorageRepository(context));
  }
}
