/*
 * Creates UpdateChargingConfigUseCase from a ChargingConfigRepository through
 * UseCaseModule.createVehicleListUseCase.
 */
package app.di6;

import domain.charger.config.usecase.UpdateChargingConfigUseCase;
import domain.charger.config.ChargingConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * The class is named for a vehicle list use case, but the type it provides is
 * UpdateChargingConfigUseCase.
 */
public final class VehicleListUseCaseFactory implements Factory<UpdateChargingConfigUseCase> {
  private final Provider<ChargingConfigRepository> chargingConfigRepositoryProvider;

  public VehicleListUseCaseFactory(
      Provider<ChargingConfigRepository> chargingConfigRepositoryProvider) {
    this.chargingConfigRepositoryProvider = chargingConfigRepositoryProvider;
  }

  @Override
  public UpdateChargingConfigUseCase get() {
    // Each call resolves the repository, the same type the other two Vehicle factories consume.
    return provide(chargingConfigRepositoryProvider.get());
  }

  public static VehicleListUseCaseFactory create(
      Provider<ChargingConfigRepository> chargingConfigRepositoryProvider) {
    return new VehicleListUseCaseFactory(chargingConfigRepositoryProvider);
  }

  public static UpdateChargingConfigUseCase provide(ChargingConfigRepository chargingConfigRepository) {
    // A null use case from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.createVehicleListUseCase(chargingConfigRepository));
  }
}
