package com.privorio.user_config.notifactions_config.presentation;

/**
 * NotificationsConfigBaseActivity.inject() casts generatedComponent() to this type; a mismatch throws.
 */
public interface NotificationsConfigActivityInjector {
    void injectNotificationsConfigActivity(NotificationsConfigActivity notificationsConfigActivity);
}
