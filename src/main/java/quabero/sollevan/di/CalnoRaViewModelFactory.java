package quabero.sollevan.di;

import dagger.internal.Preconditions;

import app.charger.regulation.RegulationRepository;
import app.quabero.sollevan.SetCalnoRaFeatureUseCase;

public final class CalnoRaViewModelFactory {
    /**
     * Builds the SetCalnoRaFeatureUseCase through provideConfigurationController; each
     * call delegates to the module again.
     */
    public static SetCalnoRaFeatureUseCase create(RegulationRepository regulationRepository) {
        return Preconditions.checkNotNullFromProvides(ChargerCalnoRaConfigurationModule.INSTANCE.provideConfigurationController(regulationRepository));
    }
}
