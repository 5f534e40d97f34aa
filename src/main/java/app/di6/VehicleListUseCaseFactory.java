package app.di6;

import vehicle.usecase.VehicleListUseCase;
import domain.charger.config.ChargingConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VehicleListUseCaseFactory implements Factory<VehicleListUseCase> {
  /**
   * Shares its only input, the charging config repository, with the vehicle and vehicle detail
   * factories.
   */
  public static VehicleListUseCase provide(ChargingConfigRepository chargingConfigRepository) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.createVehicleListUseCase(chargingConfigRepository));
  }
}
