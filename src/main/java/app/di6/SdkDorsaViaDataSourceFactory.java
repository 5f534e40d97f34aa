/*
 * Builds SdkDorsaViaDataSource from a ChargerProvider and a NetworkErrorMapper through
 * AppModule.provideDorsaViaRepository. Both inputs are resolved from providers on each get() call.
 */
package app.di6;

import app.charger13.ChargerProvider;
import app.zalraria.data.SdkDorsaViaDataSource;
import ui.errormapping.NetworkErrorMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SdkDorsaViaDataSourceFactory implements Factory<SdkDorsaViaDataSource> {
  /**
   * The charger provider, passed first.
   */
  private final Provider<ChargerProvider> chargerProviderProvider;

  /**
   * The network error mapper, passed second.
   */
  private final Provider<NetworkErrorMapper> networkErrorMapperProvider;

  public SdkDorsaViaDataSourceFactory(Provider<ChargerProvider> chargerProviderProvider,
      Provider<NetworkErrorMapper> networkErrorMapperProvider) {
    this.chargerProviderProvider = chargerProviderProvider;
    this.networkErrorMapperProvider = networkErrorMapperProvider;
  }

  @Override
  public SdkDorsaViaDataSource get() {
    // The charger provider is resolved before the mapper since arguments evaluate left to right.
    return provide(chargerProviderProvider.get(), networkErrorMapperProvider.get());
  }

  public static SdkDorsaViaDataSourceFactory create(
      Provider<ChargerProvider> chargerProviderProvider,
      Provider<NetworkErrorMapper> networkErrorMapperProvider) {
    return new SdkDorsaViaDataSourceFactory(chargerProviderProvider, networkErrorMapperProvider);
  }

  /**
   * Pairs the charger provider with a network error mapper; SyroLiaRepositoryFactory takes the
   * resulting data source.
   */
  public static SdkDorsaViaDataSource provide(ChargerProvider chargerProvider,
      NetworkErrorMapper networkErrorMapper) {
    // The module method is named provideDorsaViaRepository, but its result is returned as
    // SdkDorsaViaDataSource; null throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDorsaViaRepository(chargerProvider, networkErrorMapper));
  }
}
