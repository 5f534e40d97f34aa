/*
 * EvleViaLogDetailBaseActivity casts its generated component to this interface and injects the
 * activity once.
 */
package com.privorio.obmerel.charger_dynamic_grid_codes.logs.presentation;

public interface EvleViaLogDetailInjector {
	void injectActivity(ChargerEvleViaLogDetailActivity activity);
}
