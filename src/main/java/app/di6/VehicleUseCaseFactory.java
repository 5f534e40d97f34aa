package app.di6;

import vehicle.usecase.VehicleUseCase;
import domain.charger.config.ChargingConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VehicleUseCaseFactory implements Factory<VehicleUseCase> {
  /**
   * One of three vehicle use cases built from the same charging config repository.
   */
  public static VehicleUseCase provide(ChargingConfigRepository chargingConfigRepository) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.createVehicleUseCase(chargingConfigRepository));
  }
}
