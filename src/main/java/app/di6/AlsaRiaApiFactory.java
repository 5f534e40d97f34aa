/*
 * Wires an AlsaRiaApi from four inputs: a ChargerProvider, an AvailabilityMapper, an
 * AvailabilityErrorMapper and a fallback ErrorMapper from errors3. get() resolves each provider
 * and hands the values to the static provide(), which calls AppModule.provideVelteLioRepository
 * and null-checks the result.
 */
package app.di6;

import app.charger13.ChargerProvider;
import app.data.AlsaRiaApi;
import app.mapper2.AvailabilityMapper;
import errors3.ErrorMapper;
import ui.errormapping.AvailabilityErrorMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AlsaRiaApiFactory implements Factory<AlsaRiaApi> {
  private final Provider<ChargerProvider> chargerProviderProvider;

  private final Provider<AvailabilityMapper> availabilityMapperProvider;

  private final Provider<AvailabilityErrorMapper> errorMapperProvider;

  /**
   * Typed errors3.ErrorMapper, a different class from the error.ErrorMapper that
   * SettingsSourceFactory takes.
   */
  private final Provider<ErrorMapper> defaultErrorMapperProvider;

  public AlsaRiaApiFactory(Provider<ChargerProvider> chargerProviderProvider,
      Provider<AvailabilityMapper> availabilityMapperProvider,
      Provider<AvailabilityErrorMapper> errorMapperProvider,
      Provider<ErrorMapper> defaultErrorMapperProvider) {
    this.chargerProviderProvider = chargerProviderProvider;
    this.availabilityMapperProvider = availabilityMapperProvider;
    this.errorMapperProvider = errorMapperProvider;
    this.defaultErrorMapperProvider = defaultErrorMapperProvider;
  }

  @Override
  public AlsaRiaApi get() {
    // Java evaluates arguments left to right, so the four providers are asked in declaration order
    // on each call.
    return provide(chargerProviderProvider.get(), availabilityMapperProvider.get(), errorMapperProvider.get(), defaultErrorMapperProvider.get());
  }

  public static AlsaRiaApiFactory create(Provider<ChargerProvider> chargerProviderProvider,
      Provider<AvailabilityMapper> availabilityMapperProvider,
      Provider<AvailabilityErrorMapper> errorMapperProvider,
      Provider<ErrorMapper> defaultErrorMapperProvider) {
    return new AlsaRiaApiFactory(chargerProviderProvider, availabilityMapperProvider, errorMapperProvider, defaultErrorMapperProvider);
  }

  public static AlsaRiaApi provide(ChargerProvider chargerProvider,
      AvailabilityMapper availabilityMapper, AvailabilityErrorMapper errorMapper,
      ErrorMapper defaultErrorMapper) {
    // Returns AlsaRiaApi even though the module method is named provideVelteLioRepository; a null
    // return throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideVelteLioRepository(chargerProvider, availabilityMapper, errorMapper, defaultErrorMapper));
  }
}
