/*
 * Creates StorageRepository from an Android Context via AppModule.provideStorageRepository.
 */
package app.di6;

import android.content.Context;

import storage.StorageRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StorageRepositoryFactory implements Factory<StorageRepository> {
  /**
   * The Context is fetched only in get().
   */
  private final Provider<Context> contextProvider;

  public StorageRepositoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StorageRepository get() {
    // Resolves the Context, then defers to provide().
    return provide(contextProvider.get());
  }

  public static StorageRepositoryFactory create(Provider<Context> contextProvider) {
    return new StorageRepositoryFactory(contextProvider);
  }

  public static StorageRepository provide(Context context) {
    // A null repository throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideStorageRepository(context));
  }
}
