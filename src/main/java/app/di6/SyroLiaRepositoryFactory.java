package app.di6;

import app.zalraria.data.SdkDorsaViaDataSource;
import datasource.SyroLiaRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SyroLiaRepositoryFactory implements Factory<SyroLiaRepository> {
  /**
   * Built over the actions data source from SdkDorsaViaDataSourceFactory, its only input.
   */
  public static SyroLiaRepository provide(SdkDorsaViaDataSource sdkDorsaViaDataSource) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDorsaViaDataSource(sdkDorsaViaDataSource));
  }
}
