/*
 * Sets the activity's presenter field to the given presenter, replacing any earlier value, null
 * included.
 */
package com.privorio.obmerel.charger_dynamic_grid_codes.features.presentation;

import dynamicgrid.presentation.FeatureConfigurationPresenter;

public final class CalnoRaFeatureConfigurationModule {
	public static void setActivityComponent(ChargerCalnoRaFeatureConfigurationActivity activity,
			FeatureConfigurationPresenter presenter) {
		activity.presenter = presenter;
	}
}
