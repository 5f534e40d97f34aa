package app.di6;

import vehicle.usecase.VehicleDetailUseCase;
import domain.charger.config.ChargingConfigRepository;

import YG.e_2;
import YG.i_2;

public final class VehicleDetailUseCaseFactory implements e_2<VehicleDetailUseCase> {
  /**
   * Like the vehicle and vehicle list factories, it needs only the charging config repository.
   */
  public static VehicleDetailUseCase provide(ChargingConfigRepository chargingConfigRepository) {
    return i_2.d(UseCaseModule.INSTANCE.createVehicleDetailUseCase(chargingConfigRepository));
  }
}
