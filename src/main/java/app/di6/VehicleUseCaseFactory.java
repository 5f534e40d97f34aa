package app.di6;

import vehicle.usecase.VehicleUseCase;
import domain.charger.config.ChargingConfigRepository;

import YG.e_2;
import YG.i_2;

public final class VehicleUseCaseFactory implements e_2<VehicleUseCase> {
  /**
   * One of three vehicle use cases built from the same charging config repository.
   */
  public static VehicleUseCase provide(ChargingConfigRepository chargingConfigRepository) {
    return i_2.d(UseCaseModule.INSTANCE.createVehicleUseCase(chargingConfigRepository));
  }
}
