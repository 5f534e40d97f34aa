/*
 * Builds the location picker's LocationRepository from GetStatesByCountryUseCase and
 * GetCountriesUseCase through UseCaseModule.createLocationPickerPresenter. Both use cases come
 * from providers on each get() call.
 */
package app.di6;

import com.privorio.commons.presentation.location_picker.LocationRepository;
import domain.country.usecase.GetCountriesUseCase;
import domain.country.usecase.GetStatesByCountryUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LocationPickerFactory implements Factory<LocationRepository> {
  /**
   * The states lookup, which goes first in every call below.
   */
  private final Provider<GetStatesByCountryUseCase> getStatesByCountryUseCaseProvider;

  /**
   * The countries lookup, which goes second.
   */
  private final Provider<GetCountriesUseCase> getCountriesUseCaseProvider;

  public LocationPickerFactory(
      Provider<GetStatesByCountryUseCase> getStatesByCountryUseCaseProvider,
      Provider<GetCountriesUseCase> getCountriesUseCaseProvider) {
    this.getStatesByCountryUseCaseProvider = getStatesByCountryUseCaseProvider;
    this.getCountriesUseCaseProvider = getCountriesUseCaseProvider;
  }

  @Override
  public LocationRepository get() {
    // States are resolved before countries because Java evaluates arguments left to right.
    return provide(getStatesByCountryUseCaseProvider.get(), getCountriesUseCaseProvider.get());
  }

  public static LocationPickerFactory create(
      Provider<GetStatesByCountryUseCase> getStatesByCountryUseCaseProvider,
      Provider<GetCountriesUseCase> getCountriesUseCaseProvider) {
    return new LocationPickerFactory(getStatesByCountryUseCaseProvider, getCountriesUseCaseProvider);
  }

  public static LocationRepository provide(GetStatesByCountryUseCase getStatesByCountryUseCase,
      GetCountriesUseCase getCountriesUseCase) {
    // The method name speaks of a presenter, but its result is returned as LocationRepository;
    // null throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.createLocationPickerPresenter(getStatesByCountryUseCase, getCountriesUseCase));
  }
}
