package app.di6;

import com.privorio.commons.presentation.location_picker.LocationRepository;
import domain.country.usecase.GetCountriesUseCase;
import domain.country.usecase.GetStatesByCountryUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationPickerFactory implements Factory<LocationRepository> {
  /**
   * The states-by-country use case goes first and the countries use case second, the same order as
   * the module call.
   */
  public static LocationRepository provide(GetStatesByCountryUseCase getStatesByCountryUseCase,
      GetCountriesUseCase getCountriesUseCase) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.createLocationPickerPresenter(getStatesByCountryUseCase, getCountriesUseCase));
  }
}
