package app.di6;

import vehicle.usecase.VehicleDetailUseCase;
import domain.charger.config.ChargingConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VehicleDetailUseCaseFactory implements Factory<VehicleDetailUseCase> {
  /**
   * Like the vehicle and vehicle list factories, it needs only the charging config repository.
   */
  public static VehicleDetailUseCase provide(ChargingConfigRepository chargingConfigRepository) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.createVehicleDetailUseCase(chargingConfigRepository));
  }
}
