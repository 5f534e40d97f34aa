package quabero.sollevan.di;

import YG.i_2;

import android.app.Activity;

import com.privorio.obmerel.charger_dynamic_grid_codes.features.presentation.ChargerCalnoRaFeaturesActivity;

public final class ChargerCalnoRaFeaturesActivityFactory implements YG.e_2<ChargerCalnoRaFeaturesActivity> {
    /**
     * Stateless; each call asks ChargerCalnoRaFeaturesModule again and returns what i_2.d
     * gives back.
     */
    public static ChargerCalnoRaFeaturesActivity create(Activity activity) {
        return i_2.d(ChargerCalnoRaFeaturesModule.INSTANCE.toFeaturesActivity(activity));
    }
}
