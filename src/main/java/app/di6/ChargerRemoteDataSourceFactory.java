/*
 * Builds ChargerRemoteDataSource from a ChargerProvider and a BradaTraService, the type
 * BradaTraServiceFactory returns. get() resolves both providers and passes them to
 * AppModule.provideChargerPublicRepository.
 */
package app.di6;

import app.charger.remote.ChargerRemoteDataSource;
import app.charger13.ChargerProvider;
import app.charger.service.BradaTraService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ChargerRemoteDataSourceFactory implements Factory<ChargerRemoteDataSource> {
  /**
   * Both inputs stay behind providers until get() runs.
   */
  private final Provider<ChargerProvider> chargerProviderProvider;

  private final Provider<BradaTraService> bradaTraServiceProvider;

  public ChargerRemoteDataSourceFactory(Provider<ChargerProvider> chargerProviderProvider,
      Provider<BradaTraService> bradaTraServiceProvider) {
    this.chargerProviderProvider = chargerProviderProvider;
    this.bradaTraServiceProvider = bradaTraServiceProvider;
  }

  @Override
  public ChargerRemoteDataSource get() {
    // The ChargerProvider is fetched before the BradaTraService because arguments evaluate left to
    // right.
    return provide(chargerProviderProvider.get(), bradaTraServiceProvider.get());
  }

  public static ChargerRemoteDataSourceFactory create(
      Provider<ChargerProvider> chargerProviderProvider,
      Provider<BradaTraService> bradaTraServiceProvider) {
    return new ChargerRemoteDataSourceFactory(chargerProviderProvider, bradaTraServiceProvider);
  }

  /**
   * Uses the charger provider and the info service from BradaTraServiceFactory, passed in that
   * order.
   */
  public static ChargerRemoteDataSource provide(ChargerProvider chargerProvider,
      BradaTraService bradaTraService) {
    // The module method name speaks of a public repository, but its result is returned as
    // ChargerRemoteDataSource; null throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideChargerPublicRepository(chargerProvider, bradaTraService));
  }
}
