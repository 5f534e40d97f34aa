package com.privorio.charger_experimental_features.presentation;

/**
 * Injects dependencies into {@link ExperimentalFeaturesActivity}.
 */
public interface ExperimentalFeaturesInjector {
    /**
     * Called once per activity instance, from BaseExperimentalFeaturesActivity.injectActivity.
     */
    void inject(ExperimentalFeaturesActivity activity);
}
