package app.di6;

import android.content.Context;

import storage.StorageRepository;

import YG.e_2;
import YG.i_2;

public final class StorageRepositoryFactory implements e_2<StorageRepository> {
  /**
   * The storage repository is built from the Android context alone.
   */
  public static StorageRepository provide(Context context) {
    return i_2.d(AppModule.INSTANCE.provideStorageRepository(context));
  }
}
