package quabero.sollevan.di;

import YG.i_2;

import app.charger.regulation.RegulationRepository;
import app.quabero.sollevan.SetCalnoRaFeatureUseCase;

public final class CalnoRaViewModelFactory implements YG.e_2<SetCalnoRaFeatureUseCase> {
    /**
     * Builds the SetCalnoRaFeatureUseCase through provideConfigurationController; each
     * call delegates to the module again.
     */
    public static SetCalnoRaFeatureUseCase create(RegulationRepository regulationRepository) {
        return i_2.d(ChargerCalnoRaConfigurationModule.INSTANCE.provideConfigurationController(regulationRepository));
    }
}
