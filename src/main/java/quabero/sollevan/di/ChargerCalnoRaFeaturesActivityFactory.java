package quabero.sollevan.di;

import dagger.internal.Preconditions;

import android.app.Activity;

import com.privorio.obmerel.charger_dynamic_grid_codes.features.presentation.ChargerCalnoRaFeaturesActivity;

public final class ChargerCalnoRaFeaturesActivityFactory {
    /**
     * Stateless; each call asks ChargerCalnoRaFeaturesModule again and returns what Preconditions.checkNotNullFromProvides
     * gives back.
     */
    public static ChargerCalnoRaFeaturesActivity create(Activity activity) {
        return Preconditions.checkNotNullFromProvides(ChargerCalnoRaFeaturesModule.INSTANCE.toFeaturesActivity(activity));
    }
}
