/*
 * Creates GetChargingConfigUseCase from a ChargingConfigRepository through
 * UseCaseModule.createVehicleUseCase.
 */
package app.di6;

import domain.charger.config.usecase.GetChargingConfigUseCase;
import domain.charger.config.ChargingConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * The class is named for a vehicle use case, but the type it provides is GetChargingConfigUseCase.
 */
public final class VehicleUseCaseFactory implements Factory<GetChargingConfigUseCase> {
  private final Provider<ChargingConfigRepository> chargingConfigRepositoryProvider;

  public VehicleUseCaseFactory(
      Provider<ChargingConfigRepository> chargingConfigRepositoryProvider) {
    this.chargingConfigRepositoryProvider = chargingConfigRepositoryProvider;
  }

  @Override
  public GetChargingConfigUseCase get() {
    // Each call resolves the repository and hands it to provide().
    return provide(chargingConfigRepositoryProvider.get());
  }

  public static VehicleUseCaseFactory create(
      Provider<ChargingConfigRepository> chargingConfigRepositoryProvider) {
    return new VehicleUseCaseFactory(chargingConfigRepositoryProvider);
  }

  public static GetChargingConfigUseCase provide(ChargingConfigRepository chargingConfigRepository) {
    // A null use case from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.createVehicleUseCase(chargingConfigRepository));
  }
}
