/*
 * Assigns the given presenter to the activity's presenter field, overwriting any earlier value.
 */
package com.privorio.obmerel.charger_dynamic_grid_codes.logs.presentation;

public final class EvleViaLogDetailModule {
	public static void setActivityComponent(ChargerEvleViaLogDetailActivity activity,
			ChargerEvleViaLogDetailPresenter presenter) {
		activity.presenter = presenter;
	}
}
