package app.di6;

import app.charger13.ChargerProvider;
import app.zalraria.data.SdkDorsaViaDataSource;
import ui.errormapping.NetworkErrorMapper;

import YG.e_2;
import YG.i_2;

public final class SdkDorsaViaDataSourceFactory implements e_2<SdkDorsaViaDataSource> {
  /**
   * Pairs the charger provider with a network error mapper; SyroLiaRepositoryFactory takes the
   * resulting data source.
   */
  public static SdkDorsaViaDataSource provide(ChargerProvider chargerProvider,
      NetworkErrorMapper networkErrorMapper) {
    return i_2.d(AppModule.INSTANCE.provideDorsaViaRepository(chargerProvider, networkErrorMapper));
  }
}
