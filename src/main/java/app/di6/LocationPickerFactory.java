package app.di6;

import com.privorio.commons.presentation.location_picker.LocationRepository;
import domain.country.usecase.GetCountriesUseCase;
import domain.country.usecase.GetStatesByCountryUseCase;

import YG.e_2;
import YG.i_2;

public final class LocationPickerFactory implements e_2<LocationRepository> {
  /**
   * The states-by-country use case goes first and the countries use case second, the same order as
   * the module call.
   */
  public static LocationRepository provide(GetStatesByCountryUseCase getStatesByCountryUseCase,
      GetCountriesUseCase getCountriesUseCase) {
    return i_2.d(UseCaseModule.INSTANCE.createLocationPickerPresenter(getStatesByCountryUseCase, getCountriesUseCase));
  }
}
