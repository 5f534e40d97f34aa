/*
 * Puts the given NotificationsConfigPresenter into the activity's presenter field, replacing any
 * value already stored there.
 */
package com.privorio.user_config.notifactions_config.presentation;

public final class NotificationsConfigActivityFieldInjector {
    public static void injectNotificationsConfigActivityField(NotificationsConfigActivity instance, NotificationsConfigPresenter presenterField) {
        instance.presenter = presenterField;
    }
}
