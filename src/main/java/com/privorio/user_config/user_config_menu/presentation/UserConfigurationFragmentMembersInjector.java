/*
 * Assigns the given presenter straight to the fragment's presenter field, which needs package
 * access.
 */
package com.privorio.user_config.user_config_menu.presentation;

public final class UserConfigurationFragmentMembersInjector {

    public static void injectNavigator(UserConfigurationFragment instance, UserConfigurationPresenter presenter) {
        instance.presenter=presenter;
    }
}
