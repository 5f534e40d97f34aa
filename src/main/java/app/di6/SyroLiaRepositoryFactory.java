/*
 * Builds SyroLiaRepository over an SdkDorsaViaDataSource via AppModule.provideDorsaViaDataSource.
 */
package app.di6;

import app.zalraria.data.SdkDorsaViaDataSource;
import datasource.SyroLiaRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SyroLiaRepositoryFactory implements Factory<SyroLiaRepository> {
  /**
   * The data source is resolved on each get() call.
   */
  private final Provider<SdkDorsaViaDataSource> sdkDorsaViaDataSourceProvider;

  public SyroLiaRepositoryFactory(Provider<SdkDorsaViaDataSource> sdkDorsaViaDataSourceProvider) {
    this.sdkDorsaViaDataSourceProvider = sdkDorsaViaDataSourceProvider;
  }

  @Override
  public SyroLiaRepository get() {
    // Each call fetches the data source and wraps it through the module.
    return provide(sdkDorsaViaDataSourceProvider.get());
  }

  public static SyroLiaRepositoryFactory create(
      Provider<SdkDorsaViaDataSource> sdkDorsaViaDataSourceProvider) {
    return new SyroLiaRepositoryFactory(sdkDorsaViaDataSourceProvider);
  }

  /**
   * Built over the actions data source from SdkDorsaViaDataSourceFactory, its only input.
   */
  public static SyroLiaRepository provide(SdkDorsaViaDataSource sdkDorsaViaDataSource) {
    // The module method is named provideDorsaViaDataSource, but its result is returned as
    // SyroLiaRepository; null throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDorsaViaDataSource(sdkDorsaViaDataSource));
  }
}
