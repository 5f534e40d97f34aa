package quabero.sollevan.di;

import YG.i_2;

import android.app.Activity;

import com.privorio.obmerel.charger_dynamic_grid_codes.features.presentation.ChargerCalnoRaFeatureConfigurationActivity;

public final class ChargerCalnoRaFeatureConfigurationActivityFactory implements YG.e_2<ChargerCalnoRaFeatureConfigurationActivity> {
    /**
     * Stateless; each call asks the configuration module again and returns what i_2.d gives back.
     */
    public static ChargerCalnoRaFeatureConfigurationActivity create(Activity activity) {
        return i_2.d(ChargerCalnoRaConfigurationModule.INSTANCE.toConfigurationActivity(activity));
    }
}
