package com.privorio.charger_experimental_features.presentation;

import state.ExperimentalFeaturesState;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

/**
 * Two-argument function that forwards the composer and its flags to the activity.
 */
public final class ExperimentalFeaturesLaunchAction implements Function2 {

    /**
     * invoke throws ClassCastException unless composer is a Composer and changed is an Integer.
     */
    public final ExperimentalFeaturesActivity activity;
    public final int featureId;

    /**
     * The state argument is accepted but discarded. Only activity and featureId survive to invoke.
     */
    public ExperimentalFeaturesLaunchAction(
        ExperimentalFeaturesActivity activity,
        ExperimentalFeaturesState state,
        int featureId) {

        this.activity = activity;
        this.featureId = featureId;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The state passed to the constructor is not kept; null is forwarded instead.
        return ExperimentalFeaturesActivity.showExperimentalFeaturesRestart(
            activity,
            null,
            featureId,
            (Composer) composer,
            (Integer) changed
        );
    }
}
