/*
 * Calls the presenter makes on the notification settings screen, on top of the base view's
 * progress and message calls.
 */
package com.privorio.user_config.notifactions_config.presentation

import app.base2.BaseView as PrivorioView
import notifications.NotificationConfig

interface NotificationsConfigView : PrivorioView {

    fun initViews()

    fun close()

    fun showNotificationConfig(notificationConfig: NotificationConfig)

    fun updateMasterSwitch()
}
