package quabero.sollevan.di;

import dagger.internal.Preconditions;

import app.charger.regulation.RegulationRepository;
import app.quabero.sollevan.GetCalnoRaFeaturesUseCase;

public final class CalnoRaProviderFactory {
    /**
     * Builds the GetCalnoRaFeaturesUseCase through provideFeaturesController; each call
     * delegates to the module again.
     */
    public static GetCalnoRaFeaturesUseCase create(RegulationRepository regulationRepository) {
        return Preconditions.checkNotNullFromProvides(ChargerCalnoRaFeaturesModule.INSTANCE.provideFeaturesController(regulationRepository));
    }
}
