/*
 * Creates ObserveChargingConfigUseCase from a ChargingConfigRepository, the type
 * ChargingConfigRepositoryFactory returns, through UseCaseModule.
 */
package app.di6;

import domain.charger.config.usecase.ObserveChargingConfigUseCase;
import domain.charger.config.ChargingConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * The class is named for a vehicle detail use case, but the type it provides is
 * ObserveChargingConfigUseCase.
 */
public final class VehicleDetailUseCaseFactory implements Factory<ObserveChargingConfigUseCase> {
  private final Provider<ChargingConfigRepository> chargingConfigRepositoryProvider;

  public VehicleDetailUseCaseFactory(
      Provider<ChargingConfigRepository> chargingConfigRepositoryProvider) {
    this.chargingConfigRepositoryProvider = chargingConfigRepositoryProvider;
  }

  @Override
  public ObserveChargingConfigUseCase get() {
    // Each call resolves the repository and asks the module for a use case over it.
    return provide(chargingConfigRepositoryProvider.get());
  }

  public static VehicleDetailUseCaseFactory create(
      Provider<ChargingConfigRepository> chargingConfigRepositoryProvider) {
    return new VehicleDetailUseCaseFactory(chargingConfigRepositoryProvider);
  }

  public static ObserveChargingConfigUseCase provide(ChargingConfigRepository chargingConfigRepository) {
    // A null use case from createVehicleDetailUseCase throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.createVehicleDetailUseCase(chargingConfigRepository));
  }
}
