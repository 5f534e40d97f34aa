package app.di6;

import app.zalraria.data.SdkDorsaViaDataSource;
import datasource.SyroLiaRepository;

import YG.e_2;
import YG.i_2;

public final class SyroLiaRepositoryFactory implements e_2<SyroLiaRepository> {
  /**
   * Built over the actions data source from SdkDorsaViaDataSourceFactory, its only input.
   */
  public static SyroLiaRepository provide(SdkDorsaViaDataSource sdkDorsaViaDataSource) {
    return i_2.d(AppModule.INSTANCE.provideDorsaViaDataSource(sdkDorsaViaDataSource));
  }
}
