package quabero.sollevan.di;

import YG.i_2;

import app.charger.regulation.RegulationRepository;
import app.quabero.sollevan.GetCalnoRaFeaturesUseCase;

public final class CalnoRaProviderFactory implements YG.e_2<GetCalnoRaFeaturesUseCase> {
    /**
     * Builds the GetCalnoRaFeaturesUseCase through provideFeaturesController; each call
     * delegates to the module again.
     */
    public static GetCalnoRaFeaturesUseCase create(RegulationRepository regulationRepository) {
        return i_2.d(ChargerCalnoRaFeaturesModule.INSTANCE.provideFeaturesController(regulationRepository));
    }
}
