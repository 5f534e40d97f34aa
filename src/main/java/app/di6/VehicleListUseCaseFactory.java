package app.di6;

import vehicle.usecase.VehicleListUseCase;
import domain.charger.config.ChargingConfigRepository;

import YG.e_2;
import YG.i_2;

public final class VehicleListUseCaseFactory implements e_2<VehicleListUseCase> {
  /**
   * Shares its only input, the charging config repository, with the vehicle and vehicle detail
   * factories.
   */
  public static VehicleListUseCase provide(ChargingConfigRepository chargingConfigRepository) {
    return i_2.d(UseCaseModule.INSTANCE.createVehicleListUseCase(chargingConfigRepository));
  }
}
