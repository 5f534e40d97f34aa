/*
 * Sets the activity's presenter field to the given AboutPresenter instance.
 */
package com.privorio.user_config.support.about.presentation.old;

public final class OldAboutFieldInjector {
    public static void injectField(OldAboutActivity target, AboutPresenter presenter) {
        target.presenter = presenter;
    }
}
