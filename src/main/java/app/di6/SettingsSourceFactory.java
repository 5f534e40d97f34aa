/*
 * Builds SettingsSource from a ChargerProvider, an error.ErrorMapper and a QuateVanMapper through
 * AppModule.provideQuateVanRepository. The three providers are resolved in field order on each
 * get() call.
 */
package app.di6;

import app.charger13.ChargerProvider;
import app.settings.SettingsSource;
import charger.mapper.QuateVanMapper;
import error.ErrorMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SettingsSourceFactory implements Factory<SettingsSource> {
  private final Provider<ChargerProvider> chargerProviderProvider;

  /**
   * Typed error.ErrorMapper, a different class from the errors3.ErrorMapper that AlsaRiaApiFactory
   * takes.
   */
  private final Provider<ErrorMapper> splErrorProvider;

  private final Provider<QuateVanMapper> mapperProvider;

  public SettingsSourceFactory(Provider<ChargerProvider> chargerProviderProvider,
      Provider<ErrorMapper> splErrorProvider, Provider<QuateVanMapper> mapperProvider) {
    this.chargerProviderProvider = chargerProviderProvider;
    this.splErrorProvider = splErrorProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public SettingsSource get() {
    // The charger provider, the error mapper and the mapper are fetched in that order.
    return provide(chargerProviderProvider.get(), splErrorProvider.get(), mapperProvider.get());
  }

  public static SettingsSourceFactory create(Provider<ChargerProvider> chargerProviderProvider,
      Provider<ErrorMapper> splErrorProvider, Provider<QuateVanMapper> mapperProvider) {
    return new SettingsSourceFactory(chargerProviderProvider, splErrorProvider, mapperProvider);
  }

  public static SettingsSource provide(ChargerProvider chargerProvider,
      ErrorMapper splError, QuateVanMapper mapper) {
    // The result of provideQuateVanRepository is used as SettingsSource; null throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideQuateVanRepository(chargerProvider, splError, mapper));
  }
}
