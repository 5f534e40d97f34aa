/*
 * Assigns the given presenter to the activity's presenter field, overwriting any earlier value.
 */
package com.privorio.obmerel.charger_dynamic_grid_codes.features.presentation;

public final class CalnoRaFeaturesModule {

	public static void setActivityComponent(ChargerCalnoRaFeaturesActivity activity,
			ChargerCalnoRaFeaturesPresenter presenter) {
		activity.presenter = presenter;
	}
}
