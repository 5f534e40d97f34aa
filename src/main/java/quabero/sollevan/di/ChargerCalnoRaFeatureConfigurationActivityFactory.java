package quabero.sollevan.di;

import dagger.internal.Preconditions;

import android.app.Activity;

import com.privorio.obmerel.charger_dynamic_grid_codes.features.presentation.ChargerCalnoRaFeatureConfigurationActivity;

public final class ChargerCalnoRaFeatureConfigurationActivityFactory {
    /**
     * Stateless; each call asks the configuration module again and returns what Preconditions.checkNotNullFromProvides gives back.
     */
    public static ChargerCalnoRaFeatureConfigurationActivity create(Activity activity) {
        return Preconditions.checkNotNullFromProvides(ChargerCalnoRaConfigurationModule.INSTANCE.toConfigurationActivity(activity));
    }
}
