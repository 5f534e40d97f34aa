/*
 * Sets an OldHelpSupportActivity's presenter field directly, so that field needs package access.
 */
package com.privorio.user_config.support.help.presentation.old;

public final class OldHelpSupportActivityMembersInjector {

    public static void injectPresenter(OldHelpSupportActivity instance, OldHelpSupportPresenter presenter) {
        instance.presenter=presenter;
    }
}
