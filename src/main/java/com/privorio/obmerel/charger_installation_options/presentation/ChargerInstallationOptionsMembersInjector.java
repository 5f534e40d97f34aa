/*
 * Assigns the supplied presenter to the activity's presenter field, with no null check or
 * validation.
 */
package com.privorio.obmerel.charger_installation_options.presentation;

public final class ChargerInstallationOptionsMembersInjector {
    public static void injectDependency(ChargerInstallationOptionsActivity activity, ChargerInstallationOptionsPresenter presenter) {
        activity.presenter = presenter;
    }
}
