/*
 * Stores the given presenter, null included, in the activity's presenter field and does nothing
 * else.
 */
package com.privorio.obmerel.charger_grid_codes.container.presentation;

public final class ChargerSolleVanMembersInjector {
    public static void injectDependency(ChargerSolleVanActivity activity, ChargerSolleVanPresenter presenter) {
        activity.presenter = presenter;
    }
}
