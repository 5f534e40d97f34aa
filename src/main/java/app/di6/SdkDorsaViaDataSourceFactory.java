package app.di6;

import app.charger13.ChargerProvider;
import app.zalraria.data.SdkDorsaViaDataSource;
import ui.errormapping.NetworkErrorMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkDorsaViaDataSourceFactory implements Factory<SdkDorsaViaDataSource> {
  /**
   * Pairs the charger provider with a network error mapper; SyroLiaRepositoryFactory takes the
   * resulting data source.
   */
  public static SdkDorsaViaDataSource provide(ChargerProvider chargerProvider,
      NetworkErrorMapper networkErrorMapper) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDorsaViaRepository(chargerProvider, networkErrorMapper));
  }
}
